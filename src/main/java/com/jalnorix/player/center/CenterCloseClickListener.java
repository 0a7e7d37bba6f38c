/*
 * Ends the web center activity by calling finish whenever the attached view is clicked.
 */
package com.jalnorix.player.center;

import android.view.View;

/**
 * 关闭页面
 */
class CenterCloseClickListener implements View.OnClickListener {
	
	final CenterWebCenterActivity activity;
	
	CenterCloseClickListener(CenterWebCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
