/*
 * Refreshes the article list off the UI thread. onPreExecute hides the list and shows the loading
 * view, doInBackground runs the loader's refresh, and onPostExecute notifies the adapter and swaps
 * the two views back.
 */
package com.jalnorix.player;

import android.os.AsyncTask;
import android.view.View;

class ArticleListLoadTask extends AsyncTask<Void, Void, Void> {
	final ArticleListActivity activity;
	
	ArticleListLoadTask(ArticleListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs on the background thread, so it must not touch views; it always returns null.
	 */
	protected Void loadData(Void... params) {
		activity.articleListLoader.refresh();
		return null;
	}

	/**
	 * The views are restored whatever the refresh did, since the result carries no status.
	 */
	protected void onDataLoaded(Void result) {
		activity.listAdapter.notifyDataSetChanged();
		activity.listView.setVisibility(View.VISIBLE);
		activity.loadView.setVisibility(View.GONE);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onDataLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		activity.listView.setVisibility(View.GONE);
		activity.loadView.setVisibility(View.VISIBLE);
	}
}
