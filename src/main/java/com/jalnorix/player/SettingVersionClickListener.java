/*
 * Each click on the view it is attached to calls SettingActivity.checkUpdateWithListener; nothing
 * here tracks a check that is already running.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 检查更新事件
 */
class SettingVersionClickListener implements OnClickListener {

	final SettingActivity activity;

	SettingVersionClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The answer comes to AppUpdateListener, which tells the user.
		activity.checkUpdateWithListener();
	}
}
