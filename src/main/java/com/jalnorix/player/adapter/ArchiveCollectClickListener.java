/*
 * Captures the archive when it is built, so a click always collects that archive, even if the
 * holder has since been rebound to another row.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo;

/**
 * Click handler that passes its archive to collectArchive; exceptions are not caught here.
 */
class ArchiveCollectClickListener implements View.OnClickListener {
	
	final ArchiveViewHolder holder;
	final GameInfo.Archive archive;
	
	ArchiveCollectClickListener(ArchiveViewHolder holder, GameInfo.Archive archive) {
		this.holder = holder;
		this.archive = archive;
	}
	
	@Override
	public void onClick(View v) {
		this.holder.collectArchive(archive);
	}

}
