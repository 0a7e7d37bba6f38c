/*
 * Click listener that calls openOtherSettings on the SettingActivity it was created with.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 更多设置事件
 */
class SettingOtherClickListener implements OnClickListener {

	final SettingActivity activity;

	SettingOtherClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openOtherSettings();
	}
}
