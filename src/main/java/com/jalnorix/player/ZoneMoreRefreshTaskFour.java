/*
 * Async task that refreshes moreSource4 in the background and yields false if that source is null.
 * On the UI thread it notifies moreAdapter4 only when the refresh returned true.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class ZoneMoreRefreshTaskFour extends AsyncTask<Void, Void, Boolean> {

    final GonglueZoneActivity activity;

    ZoneMoreRefreshTaskFour(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (this.activity.moreSource4 != null) {
            return this.activity.moreSource4.refresh();
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            this.activity.moreAdapter4.notifyDataSetChanged();
        }
    }
}
