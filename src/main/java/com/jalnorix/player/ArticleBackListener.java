/*
 * Click handler for the article screen's close control; a tap finishes the ArticleActivity this
 * listener was built with.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭事件
 */
class ArticleBackListener implements OnClickListener {

	final ArticleActivity activity;

	ArticleBackListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the article screen without setting a result.
		activity.finish();
	}
}
