/*
 * Refreshes the new-archive cache in the background and, on success, redraws the list and its
 * empty state.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class LoadNewArchivesTask extends AsyncTask<Void, Void, Boolean> {
    final NewArchiveView owner;

    LoadNewArchivesTask(NewArchiveView owner) {
        this.owner = owner;
    }

    protected Boolean loadInBackground(Void... params) {
        return owner.store.refresh();
    }

    protected void onLoaded(Boolean result) {
        // On failure nothing changes, so the page keeps the state initViews set.
        if (result) {
            owner.adapter.notifyDataSetChanged();
            owner.updateVisibility();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onLoaded(result);
    }
}
