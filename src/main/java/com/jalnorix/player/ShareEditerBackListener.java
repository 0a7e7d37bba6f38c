/*
 * Click listener that routes the click to the activity's onBackPressed, the same method a back key
 * press reaches.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

class ShareEditerBackListener implements OnClickListener {

	final ShareEditerActivity activity;

	ShareEditerBackListener(ShareEditerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
