/*
 * Handles pull-to-refresh on the favorites list: it asks collectData for fresh items in the
 * background, then ends the refresh state and shows one of three toasts.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class CollectRefreshTask extends AsyncTask<Void, Void, Boolean> {
	final CundangCollectView host;

	CollectRefreshTask(CundangCollectView view){
		this.host = view;
	}
	
	protected Boolean refreshInBackground(Void... param) {
		return this.host.collectData.refreshCollects(3);
	}

	protected void showRefreshResult(Boolean result) {
		// The refresh header is closed first, so the list leaves its refreshing state even when
		// the request failed.
		this.host.listView.onRefreshComplete();
		if (!result.booleanValue()) {
			ToastUtil.showToast(this.host.context, R.string.refresh_failed);
		} else if (this.host.collectData.newCount > 0) {
			this.host.adapter.setType(1);
			this.host.adapter.notifyDataSetChanged();
			// The count fills the format placeholder in new_data_toast_message; for example, a
			// newCount of 4 puts 4 into the message. Only this branch redraws, because a refresh
			// with no new items leaves the list as it was.
			String extra = String.format(this.host.context.getString(R.string.new_data_toast_message), new Object[] {Integer.valueOf(this.host.collectData.newCount)});
			ToastUtil.showToast(this.host.context, extra);
		} else {
			ToastUtil.showToast(this.host.context, R.string.new_data_toast_none);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return refreshInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showRefreshResult(result);
	}
}
