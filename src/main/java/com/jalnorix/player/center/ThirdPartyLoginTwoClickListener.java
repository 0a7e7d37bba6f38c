/*
 * Handles the second third-party login button. It passes the login activity to ShareHelper for the
 * platform-two login.
 */
package com.jalnorix.player.center;

import android.view.View;

import com.jalnorix.player.util.ShareHelper;

class ThirdPartyLoginTwoClickListener implements View.OnClickListener {
	final CenterLoginActivity activity;

	ThirdPartyLoginTwoClickListener(CenterLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 ShareHelper.loginWithPlatformTwo(activity);
	}
}
