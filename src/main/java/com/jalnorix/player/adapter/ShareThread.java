/*
 * Background thread that calls the user store's shareArchive with the archive id and share flag.
 * It posts 0 when that returns true and 1 otherwise, and ShareResultHandler treats 0 as success.
 */
package com.jalnorix.player.adapter;

import android.os.Handler;

import com.jalnorix.player.json.GameInfo;

class ShareThread extends Thread {
	
	final ArchiveItemHolder holder;
	final GameInfo.Archive archive;
	final boolean share;
	final Handler handler;
	
	ShareThread(ArchiveItemHolder holder, GameInfo.Archive archive, boolean share, Handler handler) {
		super();
		this.holder = holder;
		this.archive = archive;
		this.share = share;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		boolean result = this.holder.adapter.user.shareArchive(this.archive.id, share);
		handler.sendEmptyMessage(result ? 0 : 1);
	}

}
