/*
 * Handles pull-to-refresh on the new plugins page: it refreshes pluginData in the background, then
 * ends the refresh state and shows a toast matching the outcome.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class RefreshDataTask extends AsyncTask<Void, Void, Boolean> {
	final NewPluginsPage host;

	RefreshDataTask(NewPluginsPage page) {
		this.host = page;
	}

	/**
	 * Runs off the main thread; the Boolean tells whether the refresh succeeded.
	 */
	protected Boolean loadData(Void... param) {
		return this.host.pluginData.refresh();
	}

	protected void showResult(Boolean result) {
		// The header is closed before any branch, so the list leaves its refreshing state even on
		// failure.
		this.host.listView.onRefreshComplete();
		if (!result) {
			ToastUtil.showToast(this.host.context, this.host.context.getString(R.string.refresh_failed));
		} else if (this.host.pluginData.newCount > 0) {
			this.host.adapter.notifyDataSetChanged();
			// getString fills the placeholder with the count; for example, a newCount of 3 puts 3
			// into the message. Only this branch redraws the list, because a refresh with no new
			// items leaves it unchanged.
			String message = this.host.context.getString(R.string.new_data_toast_message, this.host.pluginData.newCount);
			ToastUtil.showToast(this.host.context, message);
		} else {
			ToastUtil.showToast(this.host.context, this.host.context.getString(R.string.new_data_toast_none));
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}
}
