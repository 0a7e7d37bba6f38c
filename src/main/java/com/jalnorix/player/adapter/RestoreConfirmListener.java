/*
 * Positive-button callback for the restore confirmation. It dismisses the dialog first, then hands
 * the archive to ArchiveItemHolder.restoreArchive.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.widget.DialogCallback;

class RestoreConfirmListener implements DialogCallback {
	
	final ArchiveItemHolder holder;
	final GameInfo.Archive archive;
	
	RestoreConfirmListener(ArchiveItemHolder holder, GameInfo.Archive archive) {
		this.holder = holder;
		this.archive = archive;
	}
	
	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
    	this.holder.restoreArchive(this.archive);
	}
}
