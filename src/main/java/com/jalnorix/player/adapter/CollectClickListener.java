/*
 * Click listener carrying an archive and the position it was bound at. It hands both to
 * ArchiveItemHolder.onCollectClick, so the share result can update that list entry.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo;

class CollectClickListener implements View.OnClickListener {
	
	final ArchiveItemHolder holder;
	final GameInfo.Archive archive;
	final int position;
	
	CollectClickListener(ArchiveItemHolder holder, GameInfo.Archive archive, int position) {
		this.holder = holder;
		this.archive = archive;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		this.holder.onCollectClick(archive, this.position);
	}

}
