/*
 * Runs a pull-to-refresh of the new-archive cache in the background, then ends the list's refresh
 * state and toasts failure, the count of new items, or none.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class RefreshNewArchivesTask extends AsyncTask<Void, Void, Boolean> {
    final NewArchiveView owner;

    RefreshNewArchivesTask(NewArchiveView owner) {
        this.owner = owner;
    }

    protected Boolean refreshInBackground(Void... params) {
        return owner.store.refresh();
    }

    protected void onRefreshResult(Boolean result) {
        owner.listView.onRefreshComplete();
        if (!result) {
            ToastUtil.showToast(owner.context, owner.context.getString(R.string.refresh_failed));
        } else if (owner.store.newCount > 0) {
            owner.adapter.notifyDataSetChanged();
            // Context.getString with a format argument substitutes newCount into the message, as
            // String.format does in the online refresh task.
            String message = owner.context.getString(R.string.new_data_toast_message, owner.store.newCount);
            ToastUtil.showToast(owner.context, message);
        } else {
            ToastUtil.showToast(owner.context, owner.context.getString(R.string.new_data_toast_none));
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
