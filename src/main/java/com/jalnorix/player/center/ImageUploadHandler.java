/*
 * Handles ImageProcessThread results by first dismissing the loading dialog if any. On what 1 it
 * toasts and passes the raw reply to the page's upload_finished. On -1 it toasts failure; what 0
 * only dismisses.
 */
package com.jalnorix.player.center;

import android.os.Handler;
import android.os.Message;

/**
 * 上传图片结果处理
 */
class ImageUploadHandler extends Handler {

	final CenterWebCenterActivity activity;
	
	ImageUploadHandler(CenterWebCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 隐藏加载框
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 1) { // 成功
			activity.showToast("上传图片成功！");
			activity.webView.loadUrl("javascript:upload_finished(" + msg.obj + ");");
		} else if (msg.what == -1) { // 失败
			activity.showToast("上传图片失败！");
		}
	};
}
