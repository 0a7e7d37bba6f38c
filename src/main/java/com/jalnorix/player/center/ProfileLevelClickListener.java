/*
 * Calls the page's profile_level() function in the web view on click, only when both userInfo and
 * its u field are present; other clicks are ignored.
 */
package com.jalnorix.player.center;

import android.view.View;
import android.view.View.OnClickListener;

class ProfileLevelClickListener implements OnClickListener {

	private final CenterHomeActivity activity;

	ProfileLevelClickListener(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userInfo != null && activity.userInfo.u != null) {
			activity.webView.loadUrl("javascript:profile_level();");
		}
	}
}
