package com.jalnorix.player;

import android.view.View;

class AdClickListener implements View.OnClickListener {

	private final LeftMenuView owner;

	AdClickListener(LeftMenuView owner) {
		this.owner = owner;
	}

	/**
	 * Requires a HomeActivity owner. The ad tap shows the ad panel.
	 */
	@Override
	public void onClick(View v) {

		((HomeActivity) owner.activity).showAdPanel();
	}
}
