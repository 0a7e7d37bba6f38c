/*
 * Forwards any click on the view it is attached to to SettingActivity.openFeedback; the clicked
 * view itself is ignored.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 意见反馈事件
 */
class SettingFeedbackClickListener implements OnClickListener {

	final SettingActivity activity;

	SettingFeedbackClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openFeedback();
	}
}
