/*
 * Run by NewPluginsPage on each load-more callback. The background step pages the page's plugin
 * cache, and the UI step ends the list's load-more state before acting on the returned code.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

/**
 * Loads the next page of the newest plugins: 1 a page was added, -1 it failed, 0 none remain.
 */
class NewPluginsLoadMoreTask extends AsyncTask<Void, Void, Integer> {

	private final NewPluginsPage owner;

	NewPluginsLoadMoreTask(NewPluginsPage owner) {
		this.owner = owner;
	}

	protected Integer doInBackground(Void... params) {
		if (owner.pluginData.hasMorePages()) {
			// The page is fetched only while the cache reports more pages, so 0 never hides a
			// failed fetch.
			return owner.pluginData.loadNextPage() ? 1 : -1;
		}
		return 0;
	}

	protected void onPostExecute(Integer result) {
		// Called first for every outcome, so the list never stays in its loading state.
		owner.listView.onLoadMoreComplete();
		switch (result) {
		case -1:
			ToastUtil.showToast(owner.context, owner.context.getString(R.string.loadmore_failed));
			break;
		case 1:
			owner.adapter.notifyDataSetChanged();
			break;
		case 0:
			// 0 means the cache reported no further pages, so the list is marked as having no more
			// data.
			owner.listView.setNoMoreData();
			break;
		}
	}
}
