/*
 * Runs a pull-to-refresh of the online archives in the background, then ends the list's refresh
 * state and toasts the outcome.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class RefreshInternetArchivesTask extends AsyncTask<Void, Void, Boolean> {
    final InternetArchiveView owner;

    RefreshInternetArchivesTask(InternetArchiveView owner) {
        this.owner = owner;
    }

    protected Boolean refreshInBackground(Void... params) {
        return owner.store.refreshInternetArchives(3);
    }

    protected void onRefreshResult(Boolean result) {
        // Called before the result check so the header resets on failure too.
        owner.listView.onRefreshComplete();
        if (!result) {
            ToastUtil.showToast(owner.context, R.string.refresh_failed);
        } else if (owner.store.refreshCount > 0) {
            owner.adapter.setType(0);
            owner.adapter.notifyDataSetChanged();

            String message = String.format(owner.context.getString(R.string.new_data_toast_message), owner.store.refreshCount);
            ToastUtil.showToast(owner.context, message);
        } else {
            ToastUtil.showToast(owner.context, R.string.new_data_toast_none);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return refreshInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onRefreshResult(result);
    }
}
