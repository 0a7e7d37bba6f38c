/*
 * Click listener that starts SettingFloatviewActivity with an explicit intent built from the
 * clicked view's context.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 转向悬浮窗设置事件
 */
class SettingFloatviewClickListener implements OnClickListener {

	final SettingActivity activity;

	SettingFloatviewClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(v.getContext(),
				SettingFloatviewActivity.class));
	}
}
