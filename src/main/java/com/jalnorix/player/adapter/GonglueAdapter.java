/*
 * Works in two modes: a grid of one game's channels (mode 0) or a list of articles from a
 * ChannelArticleCache (mode 1). The constructor used fixes the mode, and the count, the items and
 * the row layout all switch on it. GonglueItemHolder reads mode, game and source straight from
 * this adapter.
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

public class GonglueAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<ZoneChannelInfo> channels;
	GameInfo game;
	ChannelArticleCache source;
	/**
	 * The game constructor leaves this at 0; the cache constructor sets it to 1.
	 */
	int mode = 0; // 0=channel grid, 1=article list
	
	public GonglueAdapter(Context c, GameInfo game){
		this.context = c;
		inflater = LayoutInflater.from(c);
		setGame(game);
	}
	
	public GonglueAdapter(Context c, ChannelArticleCache source){
		this.context = c;
		inflater = LayoutInflater.from(c);
		this.source = source;
		mode = 1;
	}
	
	/**
	 * The channels are game.articles without the first element, as a view over the same list; for
	 * example, 5 articles give 4 channels at positions 0 to 3. A non-null game needs at least one
	 * article, and a null game keeps the earlier channels.
	 */
	public void setGame(GameInfo game){
		this.game = game;
		if(game != null)
			this.channels = game.articles.subList(1, game.articles.size());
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
		GonglueItemHolder holder = null;
		// The layout is chosen by mode, and the holder looks up the views of that same mode.
		if(view == null){
			if(mode == 0)				
				view = inflater.inflate(R.layout.activity_gonglue_gridview_item, null);
			else
				view = inflater.inflate(R.layout.activity_gonglue_listview_item, null);
			holder = new GonglueItemHolder(this, context, view);
			view.setTag(holder);
		}else{
			holder = (GonglueItemHolder) view.getTag();
		}
		holder.bind(position);
		return view;
	}

}
