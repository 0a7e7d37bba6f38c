/*
 * Click listener that opens SettingFamilyActivity with an explicit intent built from the clicked
 * view's context.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 转向家族设置事件
 */
class SettingFamilyClickListener implements OnClickListener {

	final SettingActivity activity;

	SettingFamilyClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(v.getContext(),
				SettingFamilyActivity.class));
	}
}
