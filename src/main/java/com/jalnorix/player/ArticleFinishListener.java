/*
 * Click handler that finishes the ArticleListActivity it was created for.
 */
package com.jalnorix.player;

import android.view.View;

class ArticleFinishListener implements View.OnClickListener {
	final ArticleListActivity activity;

	ArticleFinishListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
