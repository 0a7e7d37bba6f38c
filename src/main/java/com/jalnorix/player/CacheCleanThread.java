/*
 * Clears context.chatroomStore on its own thread and reports nothing back.
 */
package com.jalnorix.player;

class CacheCleanThread extends Thread {

	final AppContext context;

	CacheCleanThread(AppContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		context.chatroomStore.clear();
	}
}
