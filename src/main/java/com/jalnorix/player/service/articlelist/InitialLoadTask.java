/*
 * Runs the first load for an ArticleListView. It hides the list behind the loading view, reads the
 * channel's cached articles from file in the background, and reveals them only if that read
 * succeeded. After either outcome it starts NextPageLoadTask.
 */
package com.jalnorix.player.service.articlelist;

import android.os.AsyncTask;
import android.view.View;

class InitialLoadTask extends AsyncTask<Void, Void, Boolean> {
    final ArticleListView owner;

    InitialLoadTask(ArticleListView owner) {
        this.owner = owner;
    }

    protected Boolean loadInitialData(Void... params) {
        return this.owner.articleSource.loadFromFile();
    }

    protected void onInitialLoaded(Boolean success) {
        if (success.booleanValue()) {
            this.owner.adapter.notifyDataSetChanged();
            this.owner.listView.setVisibility(View.VISIBLE);
            this.owner.loadView.setVisibility(View.GONE);
        }
        // Called after both outcomes, so a failed file read still leads to
        // articleSource.refresh(); when the read fails, the loading view stays up until that task
        // finishes.
        this.owner.loadNextPage();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadInitialData(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onInitialLoaded(success);
    }

    @Override
    protected void onPreExecute() {
        this.owner.listView.setVisibility(View.GONE);
        this.owner.loadView.setVisibility(View.VISIBLE);
    }
}
