/*
 * Lists strategy article search results and opens an article in ArticleActivity on tap. Rows come
 * from the strategy item layout and are filled by a SearchStrategyViewHolder stored in the view's
 * tag. openArticle reads the SearchGlInfo at that position and sends its title and url as extras.
 * With no source, count and id are 0 and item is null.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnorix.player.ArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.cache.SearchConnectorBase;
import com.jalnorix.player.json.SearchGlInfo;

/**
 * 攻略适配器
 */
public class SearchStrategyAdapter extends SearchGuideAdapter {

    public SearchStrategyAdapter(Context context, SearchConnectorBase source) {
        super(context, source);
    }

    @Override
    public void openArticle(int position) {
        // article is not null-checked, so the position must have an item in the source.
        SearchGlInfo article = (SearchGlInfo) source.getItem(position);

        // The intent is created on the first tap and kept in the inherited detailIntent field.
        // Later taps overwrite its title and url extras before starting the activity again.
        if (detailIntent == null) {
            detailIntent = new Intent(context, ArticleActivity.class);
        }
        detailIntent.putExtra("title", article.title);
        detailIntent.putExtra("url", article.url);
        context.startActivity(detailIntent);
    }

    @Override
    public int getCount() {
        return source == null ? 0 : source.getCount();
    }

    @Override
    public Object getItem(int position) {
        return source == null ? null : source.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, or 0 with no source.
        return source == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SearchStrategyViewHolder holder;
        // The layout is inflated only when no view is being recycled. Otherwise the holder from
        // the tag is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.search_result_gonglue_item, null);
            holder = new SearchStrategyViewHolder(this, context, view);
            view.setTag(holder);
        } else {
            holder = (SearchStrategyViewHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
