/*
 * Receives ImageUploadThread's results on the handler's thread and always dismisses any progress
 * dialog first; what 1 shows a success toast and passes the response to the page, -1 shows a
 * failure toast, and any other value only dismisses.
 */
package com.jalnorix.player.center;

import android.os.Handler;
import android.os.Message;

class UploadResultHandler extends Handler {

	private final CenterHomeActivity activity;

	UploadResultHandler(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (msg.what == 1) {
			activity.showToast("上传图片成功！");
			// msg.obj is inserted unquoted, so the response text must itself be a valid JavaScript
			// expression.
			activity.webView.loadUrl("javascript:upload_finished(" + msg.obj
					+ ");");
		} else if (msg.what == -1) {
			activity.showToast("上传图片失败！");
		}
	}
}
