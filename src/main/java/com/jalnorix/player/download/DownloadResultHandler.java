/*
 * Receives the RedirectCheckThread verdict for one entry and then starts or queues a download, or
 * else opens the URL. A started or queued entry is stored in the database and put first in
 * installedDownloads.
 */
package com.jalnorix.player.download;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.util.ToastUtil;

class DownloadResultHandler extends Handler {
	final DownloadManager manager;
	final DownloadInfo info;
	
	DownloadResultHandler(DownloadManager downloadmanager,
			DownloadInfo downloadinfo) {
		super();
		manager = downloadmanager;
		info = downloadinfo;
	}
	
	@Override
	public void handleMessage(Message message) {
		// Repeats the archived and downloading checks because the lists may have changed while the
		// check ran.
		if (message.what == 0 || message.what == 1) {
			if (manager.isCompleted(info)) {
				ToastUtil.sendBroadcast(manager.mContext,"com.example.app.action.DOWNLOAD_COMPLETE",new CompleteParamsMap(this));
				return;
			}
			if (manager.isDownloading(info)) {
				ToastUtil.showToast(manager.mContext,"'"+info.getName()+"'已在下载列表中", 500);
				return;
			}
			// At most three run at once: with 2 entries downloading a new one starts, with 3 it
			// joins waitingList.
			if (3 > AppContext.downloadingList.size()) {
				DownloadTask downloadtask = null;
				info.setDownloadState(3);
				AppContext.downloadingList.add(info);
				downloadtask = new DownloadTask(manager.mContext, info);
				downloadtask.start();
				AppContext.loaderMap.put(info.getUrl(), downloadtask);
			} else {
				DownloadTask downloadtask = null;
				info.setDownloadState(2);
				AppContext.waitingList.add(info);
				// A task marked queued only records path and total size, then its thread returns
				// without fetching bytes; startNext later builds the task that downloads.
				downloadtask = new DownloadTask(manager.mContext, info);
				downloadtask.markQueued();
				downloadtask.start();
			}
			manager.mStore.insert(info);
			AppContext.installedDownloads.add(0, info);
			if (AppContext.primaryAdapter != null)
				AppContext.primaryAdapter.notifyDataSetChanged();
			ToastUtil.showToast(manager.mContext,"正在下载："+info.getName(),500);
			return;
		} else {
			// Any other message, which is 2 from RedirectCheckThread for a non-application content
			// type, opens the URL instead.
			ToastUtil.openUrl(manager.mContext,info.getUrl());
		}
	}
}
