/*
 * Background thread that asks the user store, reached through the holder's adapter, to collect the
 * archive by id. It then posts 0 on success or 1 on failure to the handler.
 */
package com.jalnorix.player.adapter;

import android.os.Handler;

import com.jalnorix.player.json.GameInfo;

class CollectThread extends Thread {

	final ArchiveViewHolder holder;
	final GameInfo.Archive archive;
	final boolean share;
	final Handler handler;
	
	CollectThread(ArchiveViewHolder holder, GameInfo.Archive archive, boolean share, Handler handler) {
		super();
		this.holder = holder;
		this.archive = archive;
		this.share = share;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		boolean result = this.holder.adapter.user.collectArchive(this.archive.id, this.share);
		handler.sendEmptyMessage(result ? 0 : 1);
	}

}
