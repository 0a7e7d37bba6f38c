/*
 * Front door for starting downloads, with all bookkeeping kept in the shared lists on AppContext.
 * addDownload turns away entries that are already archived or in downloadingList. Otherwise it
 * hands the URL to a RedirectCheckThread, whose verdict reaches a DownloadResultHandler that
 * starts or queues a DownloadTask. When a task finishes or fails, startNext promotes the head of
 * waitingList. URLs are matched case-insensitively throughout.
 */
package com.jalnorix.player.download;

import android.content.Context;
import android.os.Handler;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.db.DownloadDao;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.util.ToastUtil;

public class DownloadManager {
	/**
	 * Single shared instance; its DownloadDao is built from the context of the first call, while
	 * mContext follows the latest getInstance call.
	 */
	private static DownloadManager mDownloadMgr;
	
	Context mContext;
	
	DownloadDao mStore;

	public DownloadManager(Context context) {
		mStore = new DownloadDao(context);
	}
	
	/**
	 * 获取唯一的实例
	 * @param context
	 * @return
	 */
	public static DownloadManager getInstance(Context context) {
		if(mDownloadMgr==null) {
			mDownloadMgr = new DownloadManager(context);
		}
		// Overwritten on every call, so toasts, broadcasts and new tasks use the most recent
		// caller's context.
		mDownloadMgr.mContext = context;
		return mDownloadMgr;
	}
	
	/**
	 * Stopping only sets each task's flag, so running threads end at their next loop check;
	 * installedDownloads is left as it is.
	 */
	public static void reset() {
		for (DownloadTask task : AppContext.loaderMap.values()) {
			if (task != null) {
				task.stop();
			}
		}
		AppContext.loaderMap.clear();
		AppContext.waitingList.clear();
		AppContext.downloadingList.clear();
		AppContext.archivedDownloads.clear();
		
		AppContext.secondaryAdapter = null;
		AppContext.primaryAdapter = null;
	}
	
	/**
	 * Moves the first waiting entry into downloadingList with state 3, as DownloadResultHandler
	 * does for tasks it starts directly, and registers its new task in loaderMap by URL.
	 */
	public void startNext() {
		if(AppContext.waitingList.size()>0) {
			DownloadInfo nextInfo = AppContext.waitingList.get(0);
			nextInfo.setDownloadState(3);
			DownloadTask nextLoader = new DownloadTask(mContext, nextInfo);
			nextLoader.start();
			AppContext.loaderMap.put(nextInfo.getUrl(), nextLoader);
			AppContext.downloadingList.add(nextInfo);
			AppContext.waitingList.remove(0);
			// Mirrors the state onto the first installedDownloads entry with the same URL.
			for (int i = 0; i < AppContext.installedDownloads.size(); i++) {
				if (nextInfo.getUrl().equalsIgnoreCase(AppContext.installedDownloads.get(i).getUrl())) {
					AppContext.installedDownloads.get(i).setDownloadState(3);
					break;
				}
			}
			if (AppContext.primaryAdapter != null) {
				AppContext.primaryAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 是否正在下载
	 * @param info
	 * @return
	 */
	public boolean isDownloading(DownloadInfo info) {
		boolean isDownloading = false;
		for (int i = 0; i < AppContext.downloadingList.size(); i++) {
			if (AppContext.downloadingList.get(i)
					.getUrl()
					.equalsIgnoreCase(info.getUrl())) {
				isDownloading = true;
				break;
			}
		}
		return isDownloading;
	}
	/**
	 * 是否已经下载完成
	 * @param info
	 * @return
	 */
	public boolean isCompleted(DownloadInfo info) {
		boolean isCompleted = false;
		for (int i = 0; i < AppContext.archivedDownloads.size(); i++) {
			if (AppContext.archivedDownloads.get(i)
					.getUrl()
					.equalsIgnoreCase(info.getUrl())) {
				isCompleted = true;
				break;
			}
		}
		return isCompleted;
	}
	
	public String getCompletedPath(DownloadInfo info) {
		// Empty string when no archived entry has a matching URL.
		String path = "";
		for (int i = 0; i < AppContext.archivedDownloads.size(); i++) {
			if (AppContext.archivedDownloads.get(i)
					.getUrl()
					.equalsIgnoreCase(info.getUrl())) {
				path = AppContext.archivedDownloads.get(i).getPath();
				break;
			}
		}
		return path;
	}	

	// 未完成且未在下载时，异步检查地址后触发下载
	public void addDownload(DownloadInfo info) {

		// Only downloadingList is consulted here; an entry sitting in waitingList goes on to the
		// redirect check.
		if (isCompleted(info)) {
			ToastUtil.sendBroadcast(mContext,"com.example.app.action.DOWNLOAD_COMPLETE",new DownloadParamsMap(this,info));
		} else if(isDownloading(info)) {
			ToastUtil.showToast(mContext,"'"+info.getName()+"'已在下载列表中",500);
		} else {
			// Created on the calling thread, so its handleMessage runs there when the background
			// check reports.
			Handler downloadHandler = new DownloadResultHandler(this, info);
			
            new RedirectCheckThread(this,info,downloadHandler).start();   // 传入downloadHandler
		}

	}

}
