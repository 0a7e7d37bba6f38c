/*
 * Opens the page's main menu by running open_menu('menu') in the web view, but only once the
 * activity holds user info; otherwise clicks do nothing.
 */
package com.jalnorix.player.center;

import android.view.View;
import android.view.View.OnClickListener;

class MenuClickListener implements OnClickListener {

	private final CenterHomeActivity activity;

	MenuClickListener(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userInfo != null) {
			activity.webView.loadUrl("javascript:open_menu('menu');");
		}
	}
}
