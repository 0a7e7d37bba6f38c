/*
 * Reloads the download state of the owning activity's two adapters on each broadcast and redraws
 * their lists, skipping any adapter that is still null.
 */
package com.jalnorix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PojieRefreshReceiver extends BroadcastReceiver {
    final PojieActivity activity;
    public PojieRefreshReceiver(PojieActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are never read, so every delivery triggers the same full refresh.
        if (activity.crackAdapter != null) {
            activity.crackAdapter.refreshDownloadState();
            activity.crackAdapter.notifyDataSetChanged();
        }
        if (activity.crackMoreAdapter != null) {
            activity.crackMoreAdapter.refreshDownloadState();
            activity.crackMoreAdapter.notifyDataSetChanged();
        }
    }
}
