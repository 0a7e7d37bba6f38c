/*
 * Lists gift search results and opens a gift's link on tap. Rows come from the gift item layout
 * and are filled by a SearchGiftViewHolder kept in the tag. openArticle hands the SearchLbInfo url
 * at that position to ToastUtil.openUrl. A missing source makes the list empty.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnorix.player.R;
import com.jalnorix.player.cache.SearchConnectorBase;
import com.jalnorix.player.json.SearchLbInfo;
import com.jalnorix.player.util.ToastUtil;

public class SearchGiftAdapter extends SearchGuideAdapter {
	public SearchGiftAdapter(Context context, SearchConnectorBase source) {
		super(context, source);
	}
	
	@Override
	public void openArticle(int position) {
		// The item is not null-checked, so the position must have an item in the source.
		SearchLbInfo article = (SearchLbInfo) source.getItem(position);
		ToastUtil.openUrl(context, article.url);
	}
	
	@Override
	public int getCount() { return source == null ? 0 : source.getCount(); }
	
	@Override
	public Object getItem(int position) { return source == null ? null : source.getItem(position); }
	
	/**
	 * The id is the row position, or 0 with no source.
	 */
	@Override
	public long getItemId(int position) { return source == null ? 0 : position; }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		SearchGiftViewHolder holder;
		// The layout is inflated only for a fresh row. A recycled row reuses the holder from its
		// tag.
		if (view == null) {
			view = inflater.inflate(R.layout.search_result_libao_item, null);
			holder = new SearchGiftViewHolder(this, context, view);
			view.setTag(holder);
		} else {
			holder = (SearchGiftViewHolder) view.getTag();
		}
		holder.bind(position);
		return view;
	}
}
