/*
 * Opens the registration screen on top of the login screen. The login activity is not finished, so
 * back returns to it.
 */
package com.jalnorix.player.center;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final CenterLoginActivity activity;

	RegisterClickListener(CenterLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(v.getContext(),
				CenterRegisterActivity.class));
	}
}
