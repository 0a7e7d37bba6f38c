/*
 * Async task that refreshes channelSource3 off the UI thread, yielding false if that source is
 * null. Afterwards it notifies listAdapter3 only when the refresh returned true.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class ZoneChannelRefreshTaskThree extends AsyncTask<Void, Void, Boolean> {

    final GonglueZoneActivity activity;

    ZoneChannelRefreshTaskThree(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (this.activity.channelSource3 != null) {
            return this.activity.channelSource3.refresh();
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            this.activity.listAdapter3.notifyDataSetChanged();
        }
    }
}
