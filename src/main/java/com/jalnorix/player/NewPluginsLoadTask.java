/*
 * Fetches the first page of the newest plugins in the background and redraws the page when the
 * fetch succeeds.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

/**
 * First fetch of the newest plugins. On a false result the views stay as built.
 */
class NewPluginsLoadTask extends AsyncTask<Void, Void, Boolean> {

	private final NewPluginsPage owner;

	NewPluginsLoadTask(NewPluginsPage owner) {
		this.owner = owner;
	}

	protected Boolean doInBackground(Void... params) {
		// Runs off the UI thread against the page's shared cache.
		return owner.pluginData.refresh();
	}

	protected void onPostExecute(Boolean result) {
		if (result) {
			owner.onDataChanged();
		}
	}
}
