/*
 * On any broadcast, reloads the download states of both tool adapters and redraws them. An adapter
 * that is not yet created is skipped, and the intent's contents are never read.
 */
package com.jalnorix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChajianReceiver extends BroadcastReceiver {
	final ChajianActivity activity;

	public ChajianReceiver(ChajianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent data) {
		if (activity.toolsAdapter != null) {
			activity.toolsAdapter.loadDownloadStates();
			activity.toolsAdapter.notifyDataSetChanged();
		}
		if (activity.moreToolsAdapter != null) {
			activity.moreToolsAdapter.loadDownloadStates();
			activity.moreToolsAdapter.notifyDataSetChanged();
		}
	}
}
