/*
 * Loads the next page of articles off the UI thread. doInBackground asks the activity's loader for
 * the next page and encodes the outcome as 0, 1 or -1. onPostExecute maps that code to a list
 * update or a toast on the UI thread.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class ArticleLoadMoreTask extends AsyncTask<Void, Void, Integer> {
	final ArticleListActivity activity;
	
	ArticleLoadMoreTask(ArticleListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns 0 when no pages remain, 1 when a page loaded and -1 when loading failed.
	 */
	protected Integer loadMoreData(Void... params) {
		// 检查是否还有更多数据
		if (!activity.articleListLoader.hasMorePages()) {
			return 0;
		} else {
			// 加载更多数据
			if (activity.articleListLoader.loadNextPage()) {
				return 1;
			} else {
				return -1;
			}
		}
	}

	protected void onLoadMoreResult(Integer result) {
		// Ends the load-more indicator before the switch, so it stops on every outcome, including
		// failure.
		activity.listView.onLoadMoreComplete();
		switch (result) {
		case 0: // 没有更多数据
			activity.listView.setNoMoreData();
			break;
		case 1: // 已加载更多数据,刷新用
			activity.listAdapter.notifyDataSetChanged();
			break;
		case -1: // 加载更多失败
			activity.showToast(activity.getString(R.string.loadmore_failed));
			break;
		}
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return loadMoreData(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onLoadMoreResult(result);
	}

}
