/*
 * Confirms restarting a download from scratch. It deletes the stored record, removes the matching
 * entry from the shared installed list, and queues the same DownloadInfo again with its size reset
 * to zero.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.download.DownloadManager;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.widget.DialogCallback;

class DownloadDeleteListener implements DialogCallback {

    final DownloadInfo info;

    final DownloadActionListener owner;

    DownloadDeleteListener(DownloadActionListener listener, DownloadInfo info) {
        owner = listener;
        this.info = info;
    }

    @Override
    public void onAction(Dialog dialog) {
        // The download record is keyed by the download URL.
        owner.adapter.downloadDao.delete(info.getUrl());
        // Only the first entry whose URL matches, ignoring case, is removed. Breaking right after
        // the removal also means the element that shifts into index i is never skipped or read.
        for(int i=0;i<AppContext.installedDownloads.size();i++){
            if (info.getUrl().equalsIgnoreCase(AppContext.installedDownloads.get(i).getUrl())) {
                AppContext.installedDownloads.remove(i);
                break;
            }
        }
        // The size is reset before addDownload, so the re-queued entry carries no progress from
        // the earlier attempt.
        info.setCurrentSize(0);
        DownloadManager.getInstance(owner.adapter.context).addDownload(info);
        dialog.dismiss();
    }

}
