/*
 * Runs channelSource2.refresh of the given GonglueZoneActivity on a background thread. When it
 * returns true, listAdapter2 is told to redraw on the UI thread. Both activity fields are read
 * directly, so they must be set before execute is called.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class ZoneChannelRefreshTaskTwo extends AsyncTask<Void, Void, Boolean> {

    final GonglueZoneActivity activity;

    ZoneChannelRefreshTaskTwo(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Refreshes off the UI thread. A null channelSource2 counts as failure, so nothing is
        // redrawn.
        if (this.activity.channelSource2 != null) {
            return this.activity.channelSource2.refresh();
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            this.activity.listAdapter2.notifyDataSetChanged();
        }
    }
}
