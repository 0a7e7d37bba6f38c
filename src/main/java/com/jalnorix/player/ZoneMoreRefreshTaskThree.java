/*
 * Async task that refreshes moreSource3 in the background and returns false when that source is
 * null. On the UI thread it notifies moreAdapter3 only after a successful refresh.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class ZoneMoreRefreshTaskThree extends AsyncTask<Void, Void, Boolean> {

    final GonglueZoneActivity activity;

    ZoneMoreRefreshTaskThree(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (this.activity.moreSource3 != null) {
            return this.activity.moreSource3.refresh();
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            this.activity.moreAdapter3.notifyDataSetChanged();
        }
    }
}
