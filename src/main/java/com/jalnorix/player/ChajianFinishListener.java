/*
 * Click handler that finishes the ChajianActivity it was created for.
 */
package com.jalnorix.player;

import android.view.View;

class ChajianFinishListener implements View.OnClickListener {
	final ChajianActivity activity;

	ChajianFinishListener(ChajianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
