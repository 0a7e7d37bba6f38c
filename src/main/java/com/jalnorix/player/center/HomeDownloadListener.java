/*
 * Sends home web view downloads into the app's download flow. Only the URL becomes a DownloadInfo;
 * the other download details are dropped.
 */
package com.jalnorix.player.center;

import android.webkit.DownloadListener;

import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.util.ToastUtil;

class HomeDownloadListener implements DownloadListener {
	
	final CenterHomeActivity activity;
	
	HomeDownloadListener(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		DownloadInfo downloadInfo = new DownloadInfo(url);
		ToastUtil.startDownload(activity.context, downloadInfo);
	}
}
