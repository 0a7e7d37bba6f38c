/*
 * Dismisses the CheckinDialog it was built with on any click of its view.
 */
package com.jalnorix.player.center;

import android.view.View;

class CheckinCloseClickListener implements View.OnClickListener {
	
	final CheckinDialog dialog;

	CheckinCloseClickListener(CheckinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
