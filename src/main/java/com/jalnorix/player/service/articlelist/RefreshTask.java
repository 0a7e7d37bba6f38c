/*
 * Handles a pull-to-refresh: refreshes the channel's articles in the background, then ends the
 * list's refresh state and shows a toast saying whether the refresh failed, found new articles, or
 * found none.
 */
package com.jalnorix.player.service.articlelist;

import android.os.AsyncTask;

import com.jalnorix.player.R;
import com.jalnorix.player.util.ToastUtil;

class RefreshTask extends AsyncTask<Void, Void, Boolean> {
    final ArticleListView owner;

    RefreshTask(ArticleListView owner) {
        this.owner = owner;
    }

    protected Boolean fetchRefresh(Void... params) {
        return this.owner.articleSource.refresh();
    }

    protected void onRefreshed(Boolean success) {
        this.owner.listView.onRefreshComplete();
        if (!success.booleanValue()) {
            ToastUtil.showToast(this.owner.context, this.owner.context.getString(R.string.refresh_failed));
        } else if (this.owner.articleSource.newCount > 0) {
            this.owner.adapter.notifyDataSetChanged();
            ToastUtil.showToast(this.owner.context, this.owner.context.getString(R.string.new_data_toast_message, new Object[]{Integer.valueOf(this.owner.articleSource.newCount)}));
        } else {
            ToastUtil.showToast(this.owner.context, this.owner.context.getString(R.string.new_data_toast_none));
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return fetchRefresh(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onRefreshed(success);
    }
}
