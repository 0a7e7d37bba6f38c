/*
 * Makes the same open_menu('profile') call as ProfileMenuClickListener and also swaps the native
 * bars, showing profileMenuLayout and hiding defaultMenuLayout; nothing happens without userInfo
 * and its u field.
 */
package com.jalnorix.player.center;

import android.view.View;
import android.view.View.OnClickListener;

class ProfileMenuShowClickListener implements OnClickListener {

	private final CenterHomeActivity activity;

	ProfileMenuShowClickListener(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userInfo != null && activity.userInfo.u != null) {
			activity.webView.loadUrl("javascript:open_menu('profile');");

			activity.profileMenuLayout.setVisibility(View.VISIBLE);
			activity.defaultMenuLayout.setVisibility(View.GONE);
		}
	}
}
