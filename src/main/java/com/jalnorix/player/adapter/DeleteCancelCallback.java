/*
 * Negative button of the missing-file prompt: dismissing it keeps both the backup record and its
 * row.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

class DeleteCancelCallback implements DialogCallback{
	final BackupsAdapter owner;
	DeleteCancelCallback(BackupsAdapter owner){
		this.owner=owner;
	}
	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
	}
	
}
