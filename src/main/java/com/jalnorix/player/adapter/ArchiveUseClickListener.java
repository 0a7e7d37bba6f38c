package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo;

/**
 * Click handler that passes its archive to checkAccessAndInstall; exceptions are not caught here.
 */
class ArchiveUseClickListener implements View.OnClickListener {
	
	final ArchiveViewHolder adapter;
	final GameInfo.Archive archive;
	
	ArchiveUseClickListener(ArchiveViewHolder adapter, GameInfo.Archive archive) {
		this.adapter = adapter;
		this.archive = archive;
	}
	
	@Override
	public void onClick(View v) {
		this.adapter.checkAccessAndInstall(archive);
	}

}
