/*
 * Async task that refreshes the activity's article source off the UI thread. Afterwards, on the UI
 * thread, it notifies the list adapter, shows the scroll view and hides the loading view, in that
 * order.
 */
package com.jalnorix.player;

import android.os.AsyncTask;
import android.view.View;

class GonglueLoadTask extends AsyncTask<Void, Integer, Void> {

    final GonglueActivity activity;

    GonglueLoadTask(GonglueActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.activity.articleSource.refresh();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        this.activity.listAdapter.notifyDataSetChanged();
        this.activity.scrollView.setVisibility(View.VISIBLE);
        this.activity.loadView.setVisibility(View.GONE);
    }

}
