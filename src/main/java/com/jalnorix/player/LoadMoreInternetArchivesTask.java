/*
 * Loads the next page of online archives for the list's load-more footer and reports one of three
 * codes: 1 for new rows, 0 for no more pages, -1 for a failed load.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class LoadMoreInternetArchivesTask extends AsyncTask<Void, Void, Integer> {
    final InternetArchiveView owner;

    LoadMoreInternetArchivesTask(InternetArchiveView owner) {
        this.owner = owner;
    }

    protected Integer loadMoreInBackground(Void... params) {
        // hasMorePages is checked on the background thread before any request, so an exhausted
        // list makes no load call.
        if (owner.store.hasMorePages()) {
            if (owner.store.loadMoreInternetArchives(3)) {
                //有更多数据
                return 1;
            } else {
                //加载失败
                return -1;
            }
        } else {
            //无更多数据
            return 0;
        }
    }

    protected void onLoadMoreResult(Integer result) {
        // Runs first in every case so the footer leaves its loading state even when the load
        // fails.
        owner.listView.onLoadMoreComplete();
        switch (result) {
            case 0:
                owner.listView.setNoMoreData();
                break;
            case 1:
                owner.adapter.notifyDataSetChanged();
                break;
            case -1:
                ToastUtil.showToast(owner.context, R.string.loadmore_failed);
                break;
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return loadMoreInBackground(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onLoadMoreResult(result);
    }
}
