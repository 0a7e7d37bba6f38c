/*
 * Click listener that closes the SettingDownloadActivity by calling finish on it, whatever view
 * was clicked.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭事件
 */
class SettingDownloadFinishListener implements OnClickListener {

	final SettingDownloadActivity activity;

	SettingDownloadFinishListener(SettingDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
