/*
 * Click listener that passes the activity's current articleInfo to its shareArticle method and
 * keeps no state of its own.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 分享文章事件
 */
class ArticleFavoriteListener implements OnClickListener {

	final ArticleActivity activity;

	ArticleFavoriteListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareArticle(activity.articleInfo);
	}
}
