/*
 * Handles the third third-party login button. It passes the login activity to ShareHelper for the
 * platform-three login.
 */
package com.jalnorix.player.center;

import android.view.View;

import com.jalnorix.player.util.ShareHelper;

class ThirdPartyLoginThreeClickListener implements View.OnClickListener {
	final CenterLoginActivity activity;

	ThirdPartyLoginThreeClickListener(CenterLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 ShareHelper.loginWithPlatformThree(activity);
	}
}
