/*
 * Runs when its message arrives: it clears AppContext.initialized and then broadcasts the home
 * game list refresh action with extras.
 */
package com.jalnorix.player;

import android.os.Handler;
import android.os.Message;

class HomeGameListRefreshHandler extends Handler {
	final AppContext appContext;

	HomeGameListRefreshHandler(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public void handleMessage(Message msg) {
		// Clearing the flag first means pages that check it stop showing their loading layout when
		// they redraw in response.
		AppContext.initialized = false;
		AppContext.getInstance().broadcastWithExtras("com.liux.app.action.HomeGameListView_Refresh", new RefreshBroadcastParams(this));
	}
}
