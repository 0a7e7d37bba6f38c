/*
 * Loads the next page of favorites off the main thread when the list asks for more. It reports one
 * of three codes back to the UI thread, which ends the list's load-more state and then shows a
 * toast, marks the end of the data or redraws.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class CollectLoadMoreTask extends AsyncTask<Void, Void, Integer> {
	final CundangCollectView host;

	CollectLoadMoreTask(CundangCollectView view) {
		this.host = view;
	}

	/**
	 * Returns 1 when more items were loaded, -1 when loading failed, and 0 when collectData
	 * reports nothing left to load.
	 */
	protected Integer loadMoreInBackground(Void... param) {
		if (this.host.collectData.hasMore()) {
			return this.host.collectData.loadMoreCollects(3) ? Integer.valueOf(1) : Integer.valueOf(-1);
		} else {
			return Integer.valueOf(0);
		}
	}

	protected void showLoadMoreResult(Integer result) {
		// The footer is reset before any branch runs, so the list leaves its loading state
		// whatever the outcome.
		this.host.listView.onLoadMoreComplete();
		switch (result) {
		case -1:
			ToastUtil.showToast(this.host.context, R.string.loadmore_failed);
			break;
		case 0:
			this.host.listView.setNoMoreData();
			break;
		case 1:
			this.host.adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return loadMoreInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showLoadMoreResult(result);
	}
}
