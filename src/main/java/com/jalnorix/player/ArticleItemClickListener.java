/*
 * Handles taps on article list rows: it marks the tapped row as selected in the adapter, then asks
 * that row's holder to open the article.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.ArticleItemHolder;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
	final ArticleListActivity activity;

	ArticleItemClickListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 排除header view的影响
		int realPosition = position - activity.listView.getHeaderViewsCount();

		// 设置选中状态
		activity.listAdapter.setSelectedPosition(realPosition);

		// 打开文章详情
		ArticleItemHolder holder = (ArticleItemHolder) view.getTag();
		// Every row view must carry an ArticleItemHolder as its tag; any other tag makes this cast
		// throw ClassCastException.
		holder.openArticle();
	}
}
