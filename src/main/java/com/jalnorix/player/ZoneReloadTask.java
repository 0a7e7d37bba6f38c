/*
 * Async task that refreshes channelSource1 in the background and treats a null source as failure.
 * It notifies listAdapter1 only on success, but shows the zone view and hides both loading views
 * whatever the result.
 */
package com.jalnorix.player;

import android.os.AsyncTask;
import android.view.View;

class ZoneReloadTask extends AsyncTask<Void, Void, Boolean> {

    final GonglueZoneActivity activity;

    ZoneReloadTask(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (this.activity.channelSource1 != null) {
            return this.activity.channelSource1.refresh();
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            this.activity.listAdapter1.notifyDataSetChanged();
        }
        this.activity.zoneView.setVisibility(View.VISIBLE);
        this.activity.loadView.setVisibility(View.GONE);
        this.activity.moreLoadView.setVisibility(View.GONE);
    }

}
