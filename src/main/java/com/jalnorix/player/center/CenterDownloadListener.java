/*
 * Sends web view downloads into the app's download flow. Only the URL is wrapped in a
 * DownloadInfo; user agent, disposition, MIME type and length are dropped.
 */
package com.jalnorix.player.center;

import android.webkit.DownloadListener;

import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.util.ToastUtil;

class CenterDownloadListener implements DownloadListener {
	
	final CenterWebCenterActivity activity;
	
	CenterDownloadListener(CenterWebCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		DownloadInfo downloadInfo = new DownloadInfo(url);
		ToastUtil.startDownload(activity.context, downloadInfo);
	}
}
