/*
 * Lists articles from a ChannelArticleCache, reading counts and items straight from the cache on
 * each call. Rows are bound through a GonglueArticleListViewHolder kept in each row's tag.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.player.R;
import com.jalnorix.player.cache.ChannelArticleCache;

public class GonglueArticleListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context = null;
	ChannelArticleCache dataSource;
	public GonglueArticleListAdapter(Context context, ChannelArticleCache source) {
		this.context = context;
		this.dataSource = source;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null cache is treated as an empty list in getCount, getItem and getItemId alike.
		return dataSource == null ? 0 : dataSource.getArticleCount();
	}

	@Override
	public Object getItem(int position) {
		return dataSource == null ? null : dataSource.getArticle(position);
	}

	@Override
	public long getItemId(int position) {
		return dataSource == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GonglueArticleListViewHolder holder = null;
		// Rows are inflated only when no recycled view is offered. Reused rows keep their holder,
		// so bind must reset every field it shows.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_childview_gonglue_articlelist_listview_item, null);
			holder = new GonglueArticleListViewHolder(this, context, convertView);
			convertView.setTag(holder);
		}else{
			holder = (GonglueArticleListViewHolder)convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
