/*
 * Negative button of the restore prompt: it only dismisses the dialog, so nothing is restored.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

class CancelDialogCallback implements DialogCallback{
	final BackupsAdapter owner;
	CancelDialogCallback(BackupsAdapter owner){
		this.owner=owner;
	}
	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
	}
	
}
