/*
 * When the list asks for more, fetches the next page of articles in the background. On the UI
 * thread it ends the list's load-more state and then acts on a three-way result code: a loaded
 * page refreshes the adapter, a failure shows a toast, and no further pages marks the list as
 * having no more data.
 */
package com.jalnorix.player.service.articlelist;

import android.os.AsyncTask;

import com.jalnorix.player.R;
import com.jalnorix.player.util.ToastUtil;

class LoadMoreTask extends AsyncTask<Void, Void, Integer> {
    final ArticleListView owner;

    LoadMoreTask(ArticleListView owner) {
        this.owner = owner;
    }

    // 1: page loaded, -1: loading failed, 0: no more pages
    protected Integer fetchMore(Void... params) {
        // hasMorePages is checked first, so an exhausted source returns 0 without trying a load.
        if (this.owner.articleSource.hasMorePages()) {
            if (this.owner.articleSource.loadNextPage()) {
                return Integer.valueOf(1);
            }
            return Integer.valueOf(-1);
        }
        return Integer.valueOf(0);
    }

    protected void onMoreLoaded(Integer count) {
        // Runs for every result, so the list's loading indicator stops even when the load failed
        // or there was nothing left.
        this.owner.listView.onLoadMoreComplete();
        switch (count.intValue()) {
            case -1:
                ToastUtil.showToast(this.owner.context, this.owner.context.getString(R.string.loadmore_failed));
                break;
            case 0:
                this.owner.listView.setNoMoreData();
                break;
            case 1:
                this.owner.adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return fetchMore(params);
    }

    @Override
    protected void onPostExecute(Integer count) {
        onMoreLoaded(count);
    }
}
