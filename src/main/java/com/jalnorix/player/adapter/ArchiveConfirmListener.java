package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.widget.DialogCallback;

/**
 * Dismisses the dialog, then restores from the folder named after the archive URL's base name,
 * with the archive's current propsname.
 */
class ArchiveConfirmListener implements DialogCallback {
	
	final ArchiveViewHolder holder;
	final GameInfo.Archive archive;

	ArchiveConfirmListener(ArchiveViewHolder holder, GameInfo.Archive archive) {
		this.holder = holder;
		this.archive = archive;
	}

	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
		String zipname = FileUtils.getBaseName(this.archive.url);
		AppContext.getInstance().restoreArchiveFiles(this.archive.pkgname, zipname, this.archive.propsname);	
	}
}
