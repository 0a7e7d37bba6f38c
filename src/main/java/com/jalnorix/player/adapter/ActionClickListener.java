/*
 * Click listener for an archive row's action button that forwards to
 * ArchiveItemHolder.onActionClick, printing any exception rather than letting it escape the click.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo;

class ActionClickListener implements View.OnClickListener {

	final ArchiveItemHolder holder;
	final GameInfo.Archive archive;
	
	ActionClickListener(ArchiveItemHolder holder, GameInfo.Archive archive) {
		this.holder = holder;
		this.archive = archive;
	}
	
	@Override
	public void onClick(View v) {
		try {
			this.holder.onActionClick(archive);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
