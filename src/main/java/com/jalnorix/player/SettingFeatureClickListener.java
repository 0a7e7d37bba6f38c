/*
 * Click listener that calls openFeatureSettings on the SettingActivity it was created with.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 功能设置事件
 */
class SettingFeatureClickListener implements OnClickListener {

	final SettingActivity activity;

	SettingFeatureClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openFeatureSettings();
	}
}
