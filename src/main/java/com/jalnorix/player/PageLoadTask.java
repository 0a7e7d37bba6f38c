/*
 * Runs PageHandBookActivity.loadBookJson for the first passed argument on a background thread,
 * returning whether it succeeded.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class PageLoadTask extends AsyncTask<String, Void, Boolean> {

	private final PageHandBookActivity owner;

	PageLoadTask(PageHandBookActivity owner) {
		this.owner = owner;
	}

	protected Boolean doInBackground(String... params) {
		return owner.loadBookJson(params[0]);
	}

	protected void onPostExecute(Boolean result) {
		if (result) {
		}
	}

}
