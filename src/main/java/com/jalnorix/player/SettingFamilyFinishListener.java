/*
 * Click listener that closes the SettingFamilyActivity by calling finish on it.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭事件
 */
class SettingFamilyFinishListener implements OnClickListener {

	final SettingFamilyActivity activity;

	SettingFamilyFinishListener(SettingFamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
