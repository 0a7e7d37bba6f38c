/*
 * Lists community search results and opens a result's link on tap. Rows are inflated from the
 * community item layout and filled by a SearchCommunityViewHolder stored in each view's tag.
 * openArticle passes the url of the SearchSqInfo at that position to ToastUtil.openUrl. With no
 * source, count is 0, item is null and id is 0.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnorix.player.R;
import com.jalnorix.player.cache.SearchConnectorBase;
import com.jalnorix.player.json.SearchSqInfo;
import com.jalnorix.player.util.ToastUtil;

/**
 * 社区适配器
 */
public class SearchCommunityAdapter extends SearchGuideAdapter {
    public SearchCommunityAdapter(Context context, SearchConnectorBase source) {
        super(context, source);
    }

    @Override
    public void openArticle(int position) {
        // article is used without a null check, so callers must pass a position for which the
        // source has an item.
        SearchSqInfo article = (SearchSqInfo) source.getItem(position);
        ToastUtil.openUrl(context, article.url);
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
        // The id is the row position, or 0 when there is no source.
        return source == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SearchCommunityViewHolder holder;
        // A layout is inflated only when no recycled view is offered. Otherwise the holder saved
        // in the tag is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.search_result_shequ_item, null);
            holder = new SearchCommunityViewHolder(this, context, view);
            view.setTag(holder);
        } else {
            holder = (SearchCommunityViewHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
