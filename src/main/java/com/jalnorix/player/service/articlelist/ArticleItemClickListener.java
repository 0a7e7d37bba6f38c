/*
 * Passes a tap on an article row to the GonglueArticleListViewHolder stored in that row's tag, so
 * the holder decides what the tap does.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.GonglueArticleListViewHolder;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final ArticleListView owner;

    ArticleItemClickListener(ArticleListView owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = owner.listView.getHeaderViewsCount();
        int index = position - headerCount;

        // The cast expects the adapter to have stored a GonglueArticleListViewHolder as the tag of
        // each row view.
        GonglueArticleListViewHolder holder = (GonglueArticleListViewHolder) view.getTag();
        holder.onItemClick();
    }
}
