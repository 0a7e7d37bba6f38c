/*
 * Positive button of the restore prompt: after closing the prompt, it shows a task dialog for the
 * chosen backup, passing the value 1 rather than the 2 that uploads pass.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.json.Backups;
import com.jalnorix.player.widget.BackupTaskDialog;
import com.jalnorix.player.widget.DialogCallback;

class RestoreConfirmCallback implements DialogCallback{
	final BackupsAdapter owner;
	final Backups backups;
	RestoreConfirmCallback(BackupsAdapter owner,Backups backups){
		this.owner=owner;
		this.backups=backups; 
	}
	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
		Dialog taskDialog=new BackupTaskDialog(owner.context, backups, 1);
		taskDialog.show();
	}
}
