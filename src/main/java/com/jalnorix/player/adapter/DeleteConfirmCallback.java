/*
 * Confirms removal of a backup whose file is missing: the manager deletes its record, the row at
 * the stored position leaves the list, and the list redraws.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.json.Backups;
import com.jalnorix.player.widget.DialogCallback;

class DeleteConfirmCallback implements DialogCallback{
	final BackupsAdapter owner;
	final Backups backups;
	final int position;
	DeleteConfirmCallback(BackupsAdapter owner,Backups backups,int position){
		this.owner=owner;
		this.backups=backups;
		this.position=position;
	}
	@Override
	public void onAction(Dialog dialog) {
		owner.backupManager.deleteBackup(backups);
		owner.backups.remove(position);
		owner.notifyDataSetChanged();
		dialog.dismiss();
	}
	
}
