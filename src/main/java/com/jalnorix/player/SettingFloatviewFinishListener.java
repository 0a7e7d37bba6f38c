/*
 * Click listener that closes the SettingFloatviewActivity by calling finish on it.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭事件
 */
class SettingFloatviewFinishListener implements OnClickListener {

	final SettingFloatviewActivity activity;

	SettingFloatviewFinishListener(SettingFloatviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
