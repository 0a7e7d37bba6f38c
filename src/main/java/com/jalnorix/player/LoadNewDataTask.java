/*
 * Runs the first plugin refresh in the background, and redraws the list and its empty state only
 * when the refresh succeeds.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class LoadNewDataTask extends AsyncTask<Void, Void, Boolean> {

	private final ChajianNewView owner;

	LoadNewDataTask(ChajianNewView owner) {
		this.owner = owner;
	}

	protected Boolean doInBackground(Void... params) {
		return owner.dataSource.refresh();
	}

	protected void onPostExecute(Boolean result) {
		if (result) {
			owner.adapter.notifyDataSetChanged();
			owner.updateEmptyState();
		}
	}
}
