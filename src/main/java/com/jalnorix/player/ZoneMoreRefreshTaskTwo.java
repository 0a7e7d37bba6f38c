/*
 * Async task that refreshes moreSource2 off the UI thread, treating a null source as failure. It
 * then notifies moreAdapter2 only when the refresh returned true.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class ZoneMoreRefreshTaskTwo extends AsyncTask<Void, Void, Boolean> {

    final GonglueZoneActivity activity;

    ZoneMoreRefreshTaskTwo(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (this.activity.moreSource2 != null) {
            return this.activity.moreSource2.refresh();
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            this.activity.moreAdapter2.notifyDataSetChanged();
        }
    }
}
