/*
 * Fetches the next page of search results in the background and reports one of three codes to the
 * UI: 0 when no pages remain, 1 for a loaded page and -1 for a failed load.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.Logger;

class SearchLoadMoreTask extends AsyncTask<Void, Void, Integer> {
    
    final SearchActivity activity;

    SearchLoadMoreTask(SearchActivity activity) {
        this.activity = activity;
    }

    protected Integer doInBackground(Void... params) {
        int result = 0;
        // When hasMore is false no request is made, and the 0 result tells the list it has no more
        // data.
        if (activity.resultLoader.hasMore()) {
            if (activity.resultLoader.loadNextPage()) {
                result = 1;
            } else {
                result = -1;
            }
        }
        return result;
    }
    
    @Override
    protected void onPostExecute(Integer result) {
        // onLoadMoreComplete runs for every result before the outcome is handled, so the list always
        // leaves its loading state.
        activity.resultList.onLoadMoreComplete();
        Logger.debug("SearchActivity", result + "");
        // A failed page only shows a toast; the list is not marked finished, so a later load-more
        // can try again.
        switch (result) {
        case 0:
            activity.resultList.setNoMoreData();
            break;
        case -1:
            activity.showToast(activity.getString(R.string.loadmore_failed));
            break;
        case 1:
            activity.resultAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

}
