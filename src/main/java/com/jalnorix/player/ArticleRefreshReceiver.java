/*
 * Updates the article list when a refresh broadcast arrives. With no position extra it redraws the
 * whole list; otherwise it moves the selection to that position.
 */
package com.jalnorix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ArticleRefreshReceiver extends BroadcastReceiver {
	final ArticleListActivity activity;

	public ArticleRefreshReceiver(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent data) {
		int position = data.getIntExtra("position", -1);
		// Before the list is set up the adapter is still null, and the broadcast is then ignored.
		if (activity.listAdapter != null) {
			if (position == -1) {
				activity.listAdapter.notifyDataSetChanged();
			} else {
				activity.listAdapter.setSelectedPosition(position);
			}
		}
	}
}
