/*
 * Loads the search screen's hot tags in the background and, when the load succeeds, hands them to
 * the tag adapter on the UI thread.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class HotTagLoadTask extends AsyncTask<Void, Void, Boolean> {
    final SearchActivity activity;
    HotTagLoadTask(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs off the UI thread; the returned flag is the loader's own success result.
        return activity.hotTagLoader.loadTags();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // getCount() >= 0 passes for any non-negative count, so a successful load with zero tags
        // still hands the tags to the adapter.
        if (result && activity.hotTagLoader.getTagCount() >= 0) {
            // The tags are handed over first, so that the notify that follows redraws from them.
            activity.hotTagAdapter.setData(activity.hotTagLoader.getTags());
            activity.hotTagAdapter.notifyDataSetChanged();
        }
    }
}
