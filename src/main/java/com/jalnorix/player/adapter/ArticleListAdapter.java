/*
 * Feeds a list view with articles read from a ChannelArticleCache. Row views are reused, and each
 * row is filled by an ArticleItemHolder kept in the row's tag.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.player.R;
import com.jalnorix.player.cache.ChannelArticleCache;

public class ArticleListAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater;
	/**
	 * Row index marked as selected; -1 means no row is selected.
	 */
	int selectedPosition = -1;
	
	ChannelArticleCache dataSource;
	Intent intent;
	
	public ArticleListAdapter(Context context, ChannelArticleCache source){
		this.context = context;
		this.dataSource = source;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the new selection and asks the list to redraw, so visible rows are bound again with
	 * the new value.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null cache gives an empty list; getItem and getItemId fall back to null and 0 in the
		// same way.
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
		ArticleItemHolder holder = null;
		// A null convertView means no recycled row is offered, so one is inflated and its holder
		// attached as the tag. A recycled row gets its holder back from the tag.
		if(convertView == null){
	    	convertView = inflater.inflate(R.layout.activity_articlelist_item, null);
	    	holder = new ArticleItemHolder(this, context, convertView);
	    	convertView.setTag(holder);
		}else{
			holder = (ArticleItemHolder)convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
