package com.jalnorix.player.center;

import com.jalnorix.player.AppContext;

class LogoutThread extends Thread {

	private final CenterWebViewClient2 client;

	LogoutThread(CenterWebViewClient2 client) {
		this.client = client;
	}

	@Override
	public void run() {
		AppContext.getInstance().settingsStore.logout();
	}
}
