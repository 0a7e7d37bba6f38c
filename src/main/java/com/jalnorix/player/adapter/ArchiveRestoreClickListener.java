package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo;

/**
 * Click handler for one archive. Any exception from using or downloading it is printed and not
 * rethrown.
 */
class ArchiveRestoreClickListener implements View.OnClickListener {

	final ArchiveViewHolder adapter;
	final GameInfo.Archive archive;
	
	ArchiveRestoreClickListener(ArchiveViewHolder adapter, GameInfo.Archive archive) {
		this.adapter = adapter;
		this.archive = archive;
	}
	
	@Override
	public void onClick(View v) {
		try {
			this.adapter.useOrDownloadArchive(archive);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
