/*
 * Replays a back key press through the home activity's onKeyDown with a null KeyEvent, so that
 * method gets no event object.
 */
package com.jalnorix.player.center;

import android.view.KeyEvent;
import android.view.View;

class HomeBackClickListener implements View.OnClickListener {
	
	final CenterHomeActivity activity;
	
	HomeBackClickListener(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
