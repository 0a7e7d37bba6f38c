/*
 * Loads the next plugin page for ChajianNewView off the UI thread. It reports the outcome as 1 for
 * loaded, -1 for failed, or 0 for no more pages.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class LoadMoreTask extends AsyncTask<Void, Void, Integer> {

	private final ChajianNewView owner;

	LoadMoreTask(ChajianNewView owner) {
		this.owner = owner;
	}

	protected Integer doInBackground(Void... params) {
		if (owner.dataSource.hasMorePages()) {
			if (owner.dataSource.loadNextPage()) {
				return 1;
			} else {
				return -1;
			}
		} else {
			return 0;
		}
	}

	protected void onPostExecute(Integer result) {

		// Ends the list's loading-more state before any outcome is handled, including failures.
		owner.listView.onLoadMoreComplete();
		switch (result) {
		case -1:
			ToastUtil.showToast(owner.context,
					owner.context.getString(R.string.loadmore_failed));
			break;
		case 1:
			owner.adapter.notifyDataSetChanged();
			break;
		case 0:
			owner.listView.setNoMoreData();
			break;
		}
	}
}
