/*
 * Click handler that finishes the CundangActivity it was created for.
 */
package com.jalnorix.player;

import android.view.View;

class CundangFinishListener implements View.OnClickListener {
	final CundangActivity activity;

	CundangFinishListener(CundangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
