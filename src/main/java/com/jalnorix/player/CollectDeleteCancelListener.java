/*
 * Negative button of the favorites delete dialog: it only dismisses the dialog and leaves the
 * selection untouched.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

class CollectDeleteCancelListener implements DialogCallback {
	final CundangCollectView host;

	CollectDeleteCancelListener(CundangCollectView view) {
		this.host = view;
	}

	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
	}
}
