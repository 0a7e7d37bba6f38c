/*
 * Second stage of the initial load: refreshes the channel's articles in the background, then
 * reveals the list and hides the loading view whether or not the refresh succeeded.
 */
package com.jalnorix.player.service.articlelist;

import android.os.AsyncTask;
import android.view.View;

class NextPageLoadTask extends AsyncTask<Void, Void, Boolean> {
    final ArticleListView owner;

    NextPageLoadTask(ArticleListView owner) {
        this.owner = owner;
    }

    /**
     * Calls articleSource.refresh(), the same call RefreshTask makes, not loadNextPage.
     */
    protected Boolean fetchNextPage(Void... params) {
        return this.owner.articleSource.refresh();
    }

    protected void onNextPageLoaded(Boolean success) {
        if (success.booleanValue()) {
            this.owner.adapter.notifyDataSetChanged();
        }
        // Runs after both outcomes, so a failed refresh still ends the loading screen and shows
        // whatever the initial file read produced.
        this.owner.listView.setVisibility(View.VISIBLE);
        this.owner.loadView.setVisibility(View.GONE);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return fetchNextPage(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onNextPageLoaded(success);
    }
}
