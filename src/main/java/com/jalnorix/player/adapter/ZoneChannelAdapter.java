/*
 * Lists the articles of a ChannelArticleCache and lets ZoneChannelHolder fill each row with a
 * title and a post time. The only constructor sets mode 1, so the count and the items come from
 * the cache and rows use the zone list layout. A null cache gives an empty list.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.player.R;
import com.jalnorix.player.cache.ChannelArticleCache;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.json.ZoneChannelInfo;

import java.util.List;

public class ZoneChannelAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<ZoneChannelInfo> channels;
	GameInfo game;
	ChannelArticleCache source;
	/**
	 * Switches every branch between the channels list (0) and the source cache (1); the
	 * constructor here sets 1.
	 */
	int mode = 0; // 0=channel grid, 1=article list
	
	public ZoneChannelAdapter(Context c, ChannelArticleCache source){
		this.context = c;
		inflater = LayoutInflater.from(c);
		this.source = source;
		mode = 1;
	}

	@Override
	public int getCount() {
		if(mode == 0)
			return channels == null ? 0 : channels.size();
		else
			return source == null ? 0 : source.getArticleCount();
	}

	@Override
	public Object getItem(int position) {
		if(mode == 0)
			return channels == null ? null : channels.get(position);
		else
			return source == null ? null : source.getArticle(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ZoneChannelHolder holder = null;
		// The mode 1 layout must provide itemTitle and itemTime, because the holder looks up both.
		if(view == null){
			if(mode == 0)				
				view = inflater.inflate(R.layout.activity_gonglue_gridview_item, null);
			else
				view = inflater.inflate(R.layout.activity_gonglue_zone_listview_item, null);
			holder = new ZoneChannelHolder(this, context, view);
			view.setTag(holder);
		}else{
			holder = (ZoneChannelHolder) view.getTag();
		}
		holder.bind(position);
		return view;
	}

}
