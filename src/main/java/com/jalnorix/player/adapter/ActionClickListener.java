package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo;

/**
 * Passes the click to onActionClick; any exception is printed and not rethrown.
 */
class ActionClickListener implements View.OnClickListener {

	final ArchiveItemHolder adapter;
	final GameInfo.Archive archive;
	
	ActionClickListener(ArchiveItemHolder adapter, GameInfo.Archive archive) {
		this.adapter = adapter;
		this.archive = archive;
	}
	
	@Override
	public void onClick(View v) {
		try {
			this.adapter.onActionClick(archive);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
