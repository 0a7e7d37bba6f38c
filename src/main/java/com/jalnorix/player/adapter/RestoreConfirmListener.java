package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.widget.DialogCallback;

/**
 * Dismisses the confirm dialog before the restore starts, since the restore may open its own
 * loading dialog.
 */
class RestoreConfirmListener implements DialogCallback {
	
	final ArchiveItemHolder adapter;
	final GameInfo.Archive archive;
	
	RestoreConfirmListener(ArchiveItemHolder adapter, GameInfo.Archive archive) {
		this.adapter = adapter;
		this.archive = archive;
	}
	
	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
    	this.adapter.restoreArchive(this.archive);
	}
}
