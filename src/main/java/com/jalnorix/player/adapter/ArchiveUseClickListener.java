package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo;

/**
 * Click handler that passes its archive to checkAccessAndInstall; exceptions are not caught here.
 */
class ArchiveUseClickListener implements View.OnClickListener {
	
	final ArchiveViewHolder holder;
	final GameInfo.Archive archive;
	
	ArchiveUseClickListener(ArchiveViewHolder holder, GameInfo.Archive archive) {
		this.holder = holder;
		this.archive = archive;
	}
	
	@Override
	public void onClick(View v) {
		this.holder.checkAccessAndInstall(archive);
	}

}
