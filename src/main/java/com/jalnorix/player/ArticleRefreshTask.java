/*
 * Refreshes the article list in the background through the activity's loader. Back on the UI
 * thread, it stops the pull-to-refresh indicator and tells the user either that the refresh
 * failed, that nothing is new, or how many new items arrived.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class ArticleRefreshTask extends AsyncTask<Void, Void, Boolean> {
	final ArticleListActivity activity;

	ArticleRefreshTask(ArticleListActivity activity) {
		this.activity = activity;
	}

	protected Boolean refreshData(Void... params) {
		// false:刷新失败；true:刷新成功
		return activity.articleListLoader.refresh();
	}

	protected void onRefreshResult(Boolean result) {
		activity.listView.onRefreshComplete();
		if (!result) {
			activity.showToast(activity.getString(R.string.refresh_failed));
		} else if (activity.articleListLoader.newCount > 0) {
			activity.listAdapter.notifyDataSetChanged();
			activity.showToast(activity.getString(
					R.string.new_data_toast_message,
					activity.articleListLoader.newCount));
		} else {
			activity.showToast(activity.getString(R.string.new_data_toast_none));
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return refreshData(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onRefreshResult(result);
	}

}
