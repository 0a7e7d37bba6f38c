/*
 * Click listener that passes its archive to ArchiveViewHolder.useOrDownloadArchive, printing any
 * exception so a failure does not escape the click.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo;

class ArchiveRestoreClickListener implements View.OnClickListener {

	final ArchiveViewHolder holder;
	final GameInfo.Archive archive;
	
	ArchiveRestoreClickListener(ArchiveViewHolder holder, GameInfo.Archive archive) {
		this.holder = holder;
		this.archive = archive;
	}
	
	@Override
	public void onClick(View v) {
		try {
			this.holder.useOrDownloadArchive(archive);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
