/*
 * Negative button of the network prompt: it turns uploadEnabled off, so upload ignores later
 * requests until the user continues on a prompt, then closes the dialog.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

class WifiCancelCallback implements DialogCallback{
	final UploadClickListener owner;
	WifiCancelCallback(UploadClickListener owner){
		this.owner=owner;
	}
	@Override
	public void onAction(Dialog dialog) {
		owner.owner.uploadEnabled=false;
		dialog.dismiss();
	}
	
}
