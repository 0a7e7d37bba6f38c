/*
 * Fetches the online archive list in the background, stores it on the account store, then redraws
 * the list and its empty state on the UI thread.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class LoadInternetArchivesTask extends AsyncTask<Void, Void, Integer> {
    final InternetArchiveView owner;

    LoadInternetArchivesTask(InternetArchiveView owner) {
        this.owner = owner;
    }

    protected Integer loadInBackground(Void... params) {
        try {
            // On an exception the assignment is skipped, so the store keeps its previous list.
            owner.store.internetArchives = owner.store.fetchInternetArchives(3);
        } catch (Exception e) {
            e.printStackTrace();
            // 1 means failure and 0 success. onLoaded redraws either way; a failure with no list
            // shows the failure text.
            return 1;
        }
        return 0;
    }

    protected void onLoaded(Integer result) {
        // Uses the adapter that loadData created before starting this task.
        owner.adapter.setType(0);
        owner.adapter.notifyDataSetChanged();

        owner.updateVisibility(result == 0 ? "暂无存档" : owner.context.getString(R.string.refresh_failed), true);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onLoaded(result);
    }
}
