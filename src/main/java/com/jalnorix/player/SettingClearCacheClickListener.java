/*
 * Click listener that calls the SettingActivity's clearCache; the clearing work itself lives in
 * that activity.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 清空缓存事件
 */
class SettingClearCacheClickListener implements OnClickListener {

	final SettingActivity activity;

	SettingClearCacheClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearCache();
	}
}
