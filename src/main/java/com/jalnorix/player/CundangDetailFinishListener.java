/*
 * Click handler that finishes the CundangDetailActivity it was created for.
 */
package com.jalnorix.player;

import android.view.View;

class CundangDetailFinishListener implements View.OnClickListener {
	final CundangDetailActivity activity;

	CundangDetailFinishListener(CundangDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
