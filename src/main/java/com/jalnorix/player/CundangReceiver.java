/*
 * On any broadcast, refreshes the archive states of both archive adapters and redraws them. An
 * adapter that is still null is skipped, and the intent's contents are never read.
 */
package com.jalnorix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CundangReceiver extends BroadcastReceiver {
	final CundangActivity activity;

	public CundangReceiver(CundangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent data) {
		if (activity.archivesAdapter != null) {
			activity.archivesAdapter.refreshArchiveStates();
			activity.archivesAdapter.notifyDataSetChanged();
		}
		if (activity.moreArchivesAdapter != null) {
			activity.moreArchivesAdapter.refreshArchiveStates();
			activity.moreArchivesAdapter.notifyDataSetChanged();
		}
	}
}
