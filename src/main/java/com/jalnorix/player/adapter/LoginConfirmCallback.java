/*
 * Positive button of the login prompt: it closes the dialog and opens the login screen, using the
 * context of the adapter behind the upload listener.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;
import android.content.Intent;

import com.jalnorix.player.center.CenterLoginActivity;
import com.jalnorix.player.widget.DialogCallback;

class LoginConfirmCallback implements DialogCallback{
	final UploadClickListener owner;
	LoginConfirmCallback(UploadClickListener owner){
		this.owner=owner;
	}
	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
		owner.owner.context.startActivity(new Intent(owner.owner.context,CenterLoginActivity.class));
	}
	
}
