/*
 * Removes an in-progress download once the user confirms. It stops the item's loader and
 * unregisters it, then drops the item from the shared AppContext lists, matching on URL with case
 * ignored. It then deletes the partial ".tmp" file and the database row, refreshes the primary
 * adapter if one is registered, and shows a toast naming the item. Last, it asks DownloadManager
 * to start the next download.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.download.DownloadManager;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.DialogCallback;

class DownloadRemoveConfirm implements DialogCallback
{
    final DownloadTabView tabView;

    final DownloadInfo downloadInfo;

    DownloadRemoveConfirm(DownloadTabView tabView, DownloadInfo downloadInfo)
    {
        super();
        this.tabView = tabView;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onAction(Dialog dialog)
    {
        // Only the first matching entry is removed. Its loader is fetched and stopped before its
        // map entry is dropped. The loop breaks at once because removing index i shifts every
        // later item down by one.
        for (int i = 0; i < AppContext.downloadingList.size(); i++)
        {
            if (downloadInfo.getUrl().equalsIgnoreCase(
                    AppContext.downloadingList.get(i).getUrl()))
            {
                AppContext.loaderMap.get(downloadInfo.getUrl()).stop();
                AppContext.loaderMap.remove(downloadInfo.getUrl());
                AppContext.downloadingList.remove(i);
                break;
            }
        }
        for (int i = 0; i < AppContext.installedDownloads.size(); i++)
        {
            if (downloadInfo.getUrl().equalsIgnoreCase(
                    AppContext.installedDownloads.get(i).getUrl()))
            {
                AppContext.installedDownloads.remove(i);
                break;
            }
        }

        // Only the ".tmp" file next to the item's path is deleted here.
        FileUtils.deleteFile(downloadInfo.getPath() + ".tmp");
        tabView.downloadDao.delete(downloadInfo.getUrl());
        dialog.dismiss();
        if (AppContext.primaryAdapter != null)
        {
            AppContext.primaryAdapter.notifyDataSetChanged();
        }
        ToastUtil.showToast(tabView.appContext, "已成功移除下载项："
                + downloadInfo.getName(), 0);

        DownloadManager.getInstance(tabView.context).startNext();
    }
}
