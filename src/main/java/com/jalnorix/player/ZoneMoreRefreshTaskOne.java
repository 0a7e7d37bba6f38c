/*
 * Async task that refreshes moreSource1 off the UI thread and treats a null source as failure.
 * Afterwards it notifies moreAdapter1 only if the refresh succeeded.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class ZoneMoreRefreshTaskOne extends AsyncTask<Void, Void, Boolean> {

    final GonglueZoneActivity activity;

    ZoneMoreRefreshTaskOne(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (this.activity.moreSource1 != null) {
            return this.activity.moreSource1.refresh();
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            this.activity.moreAdapter1.notifyDataSetChanged();
        }
    }
}
