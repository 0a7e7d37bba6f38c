/*
 * Click listener that closes the login screen by finishing the activity it was given, with no
 * other cleanup.
 */
package com.jalnorix.player.center;

import android.view.View;
import android.view.View.OnClickListener;

class LoginCloseClickListener implements OnClickListener {

	private final CenterLoginActivity activity;

	LoginCloseClickListener(CenterLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
