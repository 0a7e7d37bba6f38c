/*
 * Calls refreshAdapter on the activity for every message it handles, whatever its what value.
 */
package com.jalnorix.player;

import android.os.Handler;
import android.os.Message;

/**
 * 处理数据加载结果
 */
class SettingFamilyHandler extends Handler {

	final SettingFamilyActivity activity;

	SettingFamilyHandler(SettingFamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshAdapter();
	}
}
