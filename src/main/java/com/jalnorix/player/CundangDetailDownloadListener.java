/*
 * Passes every download the detail web view starts to ToastUtil.startDownload, wrapping only the
 * URL. User agent, content disposition, MIME type and length are dropped.
 */
package com.jalnorix.player;

import android.webkit.DownloadListener;

import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.json.DownloadInfo;

class CundangDetailDownloadListener implements DownloadListener {
	final CundangDetailActivity activity;
	
	CundangDetailDownloadListener(CundangDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype,
			long contentLength) {
		ToastUtil.startDownload(activity.context, new DownloadInfo(url));
	}

}
