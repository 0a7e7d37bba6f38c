/*
 * Deletes a finished download once the user confirms. It removes the first entry with the same
 * URL, case ignored, from AppContext.archivedDownloads, then deletes the database row and the file
 * at the item's path. It dismisses the dialog, refreshes the secondary adapter when one has been
 * registered, and shows a toast naming the deleted item.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.DialogCallback;

class DownloadedDeleteConfirm implements DialogCallback
{
    final DownloadedTabView tabView;

    final DownloadInfo downloadInfo;

    DownloadedDeleteConfirm(DownloadedTabView tabView, DownloadInfo di)
    {
        super();
        this.tabView = tabView;
        downloadInfo = di;
    }

    @Override
    public void onAction(Dialog dialog)
    {
        for (int i = 0; i < AppContext.archivedDownloads.size(); i++)
        {
            if (downloadInfo.getUrl().equalsIgnoreCase(
                    AppContext.archivedDownloads.get(i).getUrl()))
            {
                AppContext.archivedDownloads.remove(i);
                break;
            }
        }

        tabView.downloadDao.delete(downloadInfo.getUrl());
        FileUtils.deleteFile(downloadInfo.getPath());
        dialog.dismiss();
        // 需要通知数据变化
        if (AppContext.secondaryAdapter != null)
        {
            AppContext.secondaryAdapter.notifyDataSetChanged();
        }
        ToastUtil.showToast(tabView.appContext, "已成功删除："
                + downloadInfo.getName(), 0);
    }
}
