package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

/**
 * Only closes the dialog and leaves uploadEnabled as it is.
 */
class WifiContinueCallback implements DialogCallback{
	final UploadClickListener owner;
	WifiContinueCallback(UploadClickListener owner){
		this.owner=owner;
	}
	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
	}
	
}
