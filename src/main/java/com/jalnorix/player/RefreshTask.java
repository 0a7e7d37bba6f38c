/*
 * Re-fetches the plugin list when the user pulls to refresh and ends the list's refresh state. It
 * then toasts the outcome: a failure message, the count of new items, or a note that nothing is
 * new.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class RefreshTask extends AsyncTask<Void, Void, Boolean> {

	private final ChajianNewView owner;

	RefreshTask(ChajianNewView owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return owner.dataSource.refresh();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		owner.listView.onRefreshComplete();
		if (!result) {
			ToastUtil.showToast(owner.context,
					owner.context.getString(R.string.refresh_failed));
		} else {
			// Only a positive newCount redraws the list; with zero new items, the adapter isn't
			// notified.
			if (owner.dataSource.newCount > 0) {
				owner.adapter.notifyDataSetChanged();
				ToastUtil.showToast(
						owner.context,
						owner.context.getString(
								R.string.new_data_toast_message,
								owner.dataSource.newCount));
			} else {
				ToastUtil.showToast(owner.context,
						owner.context.getString(R.string.new_data_toast_none));
			}
		}
	}
}
