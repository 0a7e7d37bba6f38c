package com.jalnorix.player;

import android.os.Handler;

/**
 * 加载数据
 */
class SettingFamilyRefreshThread extends Thread {

	final SettingFamilyActivity activity;
	final Handler handler;

	SettingFamilyRefreshThread(SettingFamilyActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		activity.helpersRequest.fetch();
		// Sent only after fetch returns; if fetch throws, the handler is never notified.
		handler.sendEmptyMessage(0);
	}

}
