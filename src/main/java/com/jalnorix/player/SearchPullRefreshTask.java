/*
 * Reloads the search results for a pull-to-refresh in the background, ends the list's refreshing
 * state and then reports the outcome in a toast.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class SearchPullRefreshTask extends AsyncTask<Void, Void, Boolean> {
    final SearchActivity activity;
    
    SearchPullRefreshTask(SearchActivity activity) {
        this.activity = activity;
    }

    protected Boolean doInBackground(Void... params) {
        return activity.resultLoader.refresh();
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
        activity.resultList.onRefreshComplete();
        if (!result) {
            activity.showToast(activity.getString(R.string.refresh_failed));
        } else {
            // For example, 5 new items redraw the list and put 5 into the message format. A
            // newCount of 0 shows only the no-new-data toast and skips the redraw.
            if (activity.resultLoader.newCount > 0) {
                activity.resultAdapter.notifyDataSetChanged();
                activity.showToast(activity.getString(R.string.new_data_toast_message, activity.resultLoader.newCount));
            } else {
                activity.showToast(activity.getString(R.string.new_data_toast_none));
            }
        }
    }
}
