/*
 * Negative button of the login prompt raised by an upload click; it only closes the dialog.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

class LoginCancelCallback implements DialogCallback{
	final UploadClickListener owner;
	LoginCancelCallback(UploadClickListener owner){
		this.owner=owner;
	}
	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
	}	
}
