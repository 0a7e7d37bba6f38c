/*
 * Runs the settings store's logout call on its own thread so the caller is not blocked by it.
 */
package com.jalnorix.player.center;

import com.jalnorix.player.AppContext;

class LogoutThread extends Thread {

	private final CenterHomeWebViewClient client;

	LogoutThread(CenterHomeWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		AppContext.getInstance().settingsStore.logout();
	}
}
