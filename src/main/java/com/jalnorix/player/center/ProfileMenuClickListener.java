/*
 * Runs open_menu('profile') in the web view on click, under the same userInfo and u check as the
 * other profile listeners, leaving the native menu layouts untouched.
 */
package com.jalnorix.player.center;

import android.view.View;
import android.view.View.OnClickListener;

class ProfileMenuClickListener implements OnClickListener {

	private final CenterHomeActivity activity;

	ProfileMenuClickListener(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userInfo != null && activity.userInfo.u != null) {
			activity.webView.loadUrl("javascript:open_menu('profile');");
		}
	}
}
