/*
 * Receiver that turns any broadcast it gets into three app-wide refresh broadcasts through
 * AppContext. The incoming intent's action and data are not read.
 */
package com.jalnorix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A package was installed or removed (e.g. a plugin or crack after the installer that
 * AppContext.installApk opens): the screens that show install states redraw their buttons.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

	final AppContext context;

	public PackageChangeReceiver(AppContext context) {
		this.context = context;
	}

	@Override
	public void onReceive(Context ctxt, Intent intent) {
		// The three broadcasts go out in a fixed order: plugin list, crack list, then detail view.
		context.broadcastAction("com.liux.app.action.ChajianListView_Refresh");
		context.broadcastAction("com.liux.app.action.PojieListView_Refresh");
		context.broadcastAction("com.sample.app.action.DetailView_Refresh");
	}
}
