/*
 * Async task that refreshes channelSource4 in the background and returns false when that source is
 * null. On the UI thread it notifies listAdapter4 only after a successful refresh.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class ZoneChannelRefreshTaskFour extends AsyncTask<Void, Void, Boolean> {

    final GonglueZoneActivity activity;

    ZoneChannelRefreshTaskFour(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (this.activity.channelSource4 != null) {
            return this.activity.channelSource4.refresh();
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            this.activity.listAdapter4.notifyDataSetChanged();
        }
    }
}
