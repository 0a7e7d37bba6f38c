/*
 * Closes the hot-game screen when the attached view is tapped.
 */
package com.jalnorix.player;

import android.view.View;

class HotGameBackListener implements View.OnClickListener {

	private final HotGameActivity owner;

	HotGameBackListener(HotGameActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
