package com.jalnorix.player.center;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
	
	final CheckinDialog dialog;

	DismissClickListener2(CheckinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
