package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo;

/**
 * Captures the archive and row position at bind time, so the share result updates the row that was
 * clicked.
 */
class CollectClickListener implements View.OnClickListener {
	
	final ArchiveItemHolder adapter;
	final GameInfo.Archive archive;
	final int position;
	
	CollectClickListener(ArchiveItemHolder adapter, GameInfo.Archive archive, int position) {
		this.adapter = adapter;
		this.archive = archive;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		this.adapter.onCollectClick(archive, this.position);
	}

}
