package com.jalnorix.player;

import android.os.AsyncTask;

/**
 * Full reload that shows the loading view before loading and the results after, whether or not the
 * refresh succeeded.
 */
class SearchRefreshTask extends AsyncTask<Void, Void, Void> {
    final SearchActivity activity;
    
    SearchRefreshTask(SearchActivity activity) {
        this.activity = activity;
    }

    protected Void doInBackground(Void... params) {
        activity.resultLoader.refresh();
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
        if (activity.resultAdapter != null) {
            activity.resultAdapter.notifyDataSetChanged();
        }
        activity.showOnly(activity.resultIndex);
        // A new search's list may load more again, whatever the last one's footer said.
        activity.resultList.onRefreshComplete();
    }
    
    @Override
    protected void onPreExecute() {
        activity.showOnly(activity.loadingIndex);
    }

}
