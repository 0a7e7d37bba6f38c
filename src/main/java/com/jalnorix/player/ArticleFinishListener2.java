package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭事件
 */
class ArticleFinishListener2 implements OnClickListener {

	final ArticleActivity activity;

	ArticleFinishListener2(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the article screen without setting a result.
		activity.finish();
	}
}
