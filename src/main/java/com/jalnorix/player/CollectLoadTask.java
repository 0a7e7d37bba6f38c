/*
 * Loads the first list of favorites into collectData in the background and then redraws the
 * favorites page. An exception is printed and turned into a failure code, so it never reaches the
 * UI thread.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class CollectLoadTask extends AsyncTask<Void, Void, Integer> {
	final CundangCollectView host;

	CollectLoadTask(CundangCollectView view) {
		this.host = view;
	}

	protected Integer loadCollect(Void... param) {
		try {
			this.host.collectData.collectList = this.host.collectData.loadCollects(3);
			// 0 means loaded, 1 means failed; showLoaded shows the failure text when no list is loaded.
			return Integer.valueOf(0);
		} catch (Exception e) {
			e.printStackTrace();
			return Integer.valueOf(1);
		}
	}

	/**
	 * Sets the adapter's type to 1 and redraws before showEmpty runs. showEmpty then picks between
	 * the list and the message, so the text only appears when collectData.collectList is empty.
	 */
	protected void showLoaded(Integer result) {
		this.host.adapter.setType(1);
		this.host.adapter.notifyDataSetChanged();
		this.host.showEmpty(result == 0 ? "暂无收藏" : this.host.context.getString(R.string.refresh_failed), true);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return loadCollect(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showLoaded(result);
	}
}
