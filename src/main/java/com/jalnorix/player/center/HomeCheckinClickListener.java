/*
 * For a user with userInfo and its u set, calls the page's checkin() script, hides the check-in
 * view and marks the stored profile as checked in; otherwise the click does nothing.
 */
package com.jalnorix.player.center;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalnorix.player.AppContext;

class HomeCheckinClickListener implements OnClickListener {

	private final CenterHomeActivity activity;

	HomeCheckinClickListener(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userInfo != null && activity.userInfo.u != null) {
			activity.webView.loadUrl("javascript:checkin();");
			activity.checkinView.setVisibility(View.GONE);
			// Any exception along the stored profile chain is dropped, so the on-screen check-in
			// still stands.
			try {
				AppContext.getInstance().settingsStore.userInfo.Profile.HasCheckin = true;
			} catch (Exception e) {
			}
		}
	}
}
