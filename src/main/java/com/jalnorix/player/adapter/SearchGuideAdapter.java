/*
 * lists guide search results that a SearchConnectorBase supplies and opens an article screen for a
 * chosen one. Count, items and ids are read from the connector on each call rather than copied.
 * getView builds or recycles a row and lets a SearchGuideViewHolder bind it using this adapter's
 * connector, date format and image options
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.ArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.cache.SearchConnectorBase;
import com.jalnorix.player.json.SearchGlInfo;

import java.text.SimpleDateFormat;

public class SearchGuideAdapter extends BaseAdapter {

	protected Context context = null;
	/**
	 * one Intent reused for every article. It is created on first use, and each call overwrites
	 * its title and url extras before starting the activity
	 */
	protected Intent detailIntent;

	protected LayoutInflater inflater;

	protected SearchConnectorBase source;
	
	/**
	 * uses the loading icon as placeholder, unlike the plugin lists, and caches images in memory
	 * and on disk
	 */
	protected DisplayImageOptions imageOptions;
	
	/**
	 * shared with the holders, which both parse the post time with it and format it back. A
	 * SimpleDateFormat keeps parse state, so it is used from the UI thread only
	 */
	protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public SearchGuideAdapter(Context context, SearchConnectorBase source) {
		this.context = context;
		this.source = source;
		inflater = LayoutInflater.from(context);
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading_icon)
				.showImageForEmptyUri(R.drawable.loading_icon)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
	}

	public void openArticle(int position) {
		// the cast expects the connector to hold SearchGlInfo items at this position
		SearchGlInfo item = (SearchGlInfo) source.getItem(position);
		if (detailIntent == null)
			detailIntent = new Intent(context, ArticleActivity.class);
		detailIntent.putExtra("title", item.title);
		detailIntent.putExtra("url", item.url);
		context.startActivity(detailIntent);
	}

	@Override
	public int getCount() {
		// with no connector the list is empty and items are null
		return source == null ? 0 : source.getCount();
	}

	@Override
	public Object getItem(int position) {
		return source == null ? null : source.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// ids equal positions, or 0 when there is no connector
		return source == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchGuideViewHolder holder;
		// a row is inflated and given a holder only when nothing is recycled. Otherwise the holder
		// is taken from the tag
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.search_result_gonglue_item, null);
			holder = new SearchGuideViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SearchGuideViewHolder) convertView.getTag();
		}

		// runs for every row, new or reused, so stale text is replaced
		holder.bind(position);

		return convertView;
	}
}
