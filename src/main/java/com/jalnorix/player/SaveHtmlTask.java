/*
 * Writes the owner's assembled page HTML to its default list path in the background. If that
 * succeeds, it loads the saved file into the WebView.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.FileUtils;

class SaveHtmlTask extends AsyncTask<Void, Void, Boolean> {

	private final PageHandBookActivity owner;

	SaveHtmlTask(PageHandBookActivity owner) {
		this.owner = owner;
	}

	protected Boolean doInBackground(Void... params) {

		if (FileUtils.ensureFile(owner.listDefaultPath)) {
			return FileUtils.writeFile(owner.listDefaultPath, owner.pageHtml, true);
		} else {
			return false;
		}
	}

	protected void onPostExecute(Boolean result) {
		if (result) {
			owner.webView.loadUrl("file://" + owner.listDefaultPath);
		}
	}
}
