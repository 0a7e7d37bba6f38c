/*
 * Toggles one download row between stopped and running, using the button's Integer tag set by the
 * adapter. Tag 0 takes the entry out of the shared waiting list, or stops its running task and
 * starts the next queued download. Any other tag resumes the download when its temporary file
 * exists: it starts a task if fewer than three are running and queues the entry otherwise. A
 * missing temporary file opens a dialog offering to download again.
 */
package com.jalnorix.player.adapter;

import android.view.View;
import android.widget.Toast;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.download.DownloadManager;
import com.jalnorix.player.download.DownloadTask;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.widget.MessageDialog;

class DownloadActionListener implements View.OnClickListener {

	final DownloadListAdapter adapter;
	final int position;

	DownloadActionListener(DownloadListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		DownloadInfo info = AppContext.installedDownloads.get(position);
		int tag = (Integer) view.getTag();

		// The button switches to go-on before the lists change, so the view reflects the click
		// even when the url is in neither list.
		if (tag == 0) {
			// 停止下载
			adapter.showGoOnButton(view);

			boolean hasFound = false;
			for (int i = 0; i < AppContext.waitingList.size(); i++) {
				// A waiting entry has no task yet, so taking it off the queue is enough to stop
				// it.
				if (info.getUrl().equalsIgnoreCase(AppContext.waitingList.get(i).getUrl())) {
					AppContext.waitingList.remove(i);
					info.getHolder().schedule.setText(adapter.formatPercent(info.getTotalSize(), info.getCurrentSize()));
					hasFound = true;
					break;
				}
			}
			if (hasFound) {
				adapter.updateDownloadState(info.getUrl(), 1);
			} else {
				for (int i = 0; i < AppContext.downloadingList.size(); i++) {
					if (AppContext.downloadingList.get(i).getUrl().equalsIgnoreCase(info.getUrl())) {
						// The running task is looked up by url in loaderMap and stopped, then
						// removed from both the running list and the map.
						AppContext.loaderMap.get(info.getUrl()).stop();
						AppContext.downloadingList.remove(i);
						AppContext.loaderMap.remove(info.getUrl());
						hasFound = true;
						break;
					}
				}
				if (hasFound) {
					// State 1 renders as paused with the go-on button; a running slot is now free,
					// so the next queued download is started.
					adapter.updateDownloadState(info.getUrl(), 1);
					// 启动下一个
					DownloadManager.getInstance(adapter.context).startNext();
				}
			}
		} else {
			// 开始继续下载
			adapter.showStopButton(view);

			if (FileUtils.fileExists(info.getPath() + ".tmp")) {
				// At most three tasks run at once. Example: with three running, a fourth resume
				// goes to the waiting list in state 2.
				if (AppContext.downloadingList.size() < 3) {
					boolean found = false;
					for (int i = 0; i < AppContext.downloadingList.size(); i++) {
						if (AppContext.downloadingList.get(i).getUrl().equalsIgnoreCase(info.getUrl())) {
							found = true;
						}
					}
					if (!found) {
						// State 3 means running; bindView later reattaches the adapter's handler
						// to the task stored in loaderMap under this url.
						info.setDownloadState(3);

						DownloadTask task = new DownloadTask(adapter.context, info, adapter.handler);
						task.start();
						AppContext.loaderMap.put(info.getUrl(), task);
						AppContext.downloadingList.add(info);
						AppContext.installedDownloads.get(position).setDownloadState(3);
					} else {
						Toast.makeText(adapter.context, adapter.context.getString(R.string.download_ing), Toast.LENGTH_SHORT).show();
					}
				} else {
					AppContext.waitingList.add(info);
					AppContext.installedDownloads.get(position).setDownloadState(2);
					info.getHolder().schedule.setText(adapter.context.getString(R.string.download_await));
				}
			} else {
				MessageDialog dialog = new MessageDialog(adapter.context);
				dialog.setTitle("温馨提示");
				dialog.setMessage("原文件不存在，是否重新下载：" + info.getName() + "？");
				dialog.setPositiveButton("是", new DownloadDeleteListener(this, info));
				dialog.setNegativeButton("否", new DownloadCancelListener(this));
				dialog.show();
			}
		}
	}
}
