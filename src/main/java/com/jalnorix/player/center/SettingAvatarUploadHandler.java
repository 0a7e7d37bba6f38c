/*
 * Takes the result of SettingAvatarUploadThread on the handler's thread and always dismisses the
 * loading dialog first. what 1 shows success and puts portraitBitmap into portraitView, what -1
 * shows failure, and any other value only dismisses.
 */
package com.jalnorix.player.center;

import android.os.Handler;
import android.os.Message;

/**
 * 上传头像结果处理
 */
class SettingAvatarUploadHandler extends Handler {

	final CenterSettingActivity activity;
	
	SettingAvatarUploadHandler(CenterSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 隐藏加载框
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 1) { // 成功
			activity.showToast("上传头像成功！");
			activity.portraitView.setImageBitmap(activity.portraitBitmap);
		} else if (msg.what == -1) { // 失败
			activity.showToast("上传头像失败！");
		}
	};
}
