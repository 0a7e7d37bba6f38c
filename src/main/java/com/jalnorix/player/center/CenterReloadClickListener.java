/*
 * Reloads the web center's current page whenever the attached view is clicked.
 */
package com.jalnorix.player.center;

import android.view.View;

/**
 * 刷新页面
 */
class CenterReloadClickListener implements View.OnClickListener {
	
	final CenterWebCenterActivity activity;
	
	CenterReloadClickListener(CenterWebCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
