package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

/**
 * Closes the dialog and uploads the backup of the clicked row, allowing uploads off Wi-Fi again.
 */
class WifiContinueCallback implements DialogCallback{
	final UploadClickListener owner;
	WifiContinueCallback(UploadClickListener owner){
		this.owner=owner;
	}
	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
		owner.owner.uploadEnabled=true;
		owner.upload(owner.owner.backups.get(owner.owner.currentPosition));
	}
	
}
