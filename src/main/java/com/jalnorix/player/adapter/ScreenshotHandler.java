/*
 * Receives the screenshot result code from ScreenshotThread and reports it to the user and the
 * app-wide handler.
 */
package com.jalnorix.player.adapter;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.ToastUtil;

class ScreenshotHandler extends Handler {
	final GameToolAdapter owner;
	final String path;

	ScreenshotHandler(GameToolAdapter owner, String path) {
		this.owner = owner;
		this.path = path;
	}
	/**
	 * -1 shows a failure toast. Any other code with no file at path is ignored silently. Otherwise
	 * the saved path is shown, and messages 100 and then 319, the latter carrying the path, go to
	 * the app-wide handler.
	 */
	public void handleMessage(android.os.Message msg) {
		if(msg.what == -1) {
			ToastUtil.showToast(owner.context, "屏幕截图失败");
		} else if(!FileUtils.fileExists(path)) {
		} else {
			ToastUtil.showToast(owner.context, "截图保存：" + path);

			Message imgAdd = Message.obtain();
			imgAdd.what = 319;
			imgAdd.obj = path;

			AppContext.getInstance().handler.sendEmptyMessage(100);
			AppContext.getInstance().handler.sendMessage(imgAdd);
		}
	}
}
