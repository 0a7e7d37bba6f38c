/*
 * serves the entries of a GamePluginCache to a list with the same row layout as GamePluginAdapter,
 * but binds rows with GamePluginListViewHolder. The list is captured once in the constructor, and
 * each getView call hands a new or recycled row to its holder, which reads items and image options
 * back through this adapter
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.R;
import com.jalnorix.player.cache.GamePluginCache;
import com.jalnorix.player.json.GamePluginInfo;

import java.util.ArrayList;
import java.util.List;

public class GamePluginListAdapter  extends BaseAdapter {

	private Context context;
	/**
	 * package-private so GamePluginListViewHolder can pass it to the image loader. It shows the
	 * download icon while loading or for an empty URI and caches images in memory and on disk
	 */
	DisplayImageOptions imageOptions;
	private LayoutInflater inflater;
	
	private List<GamePluginInfo> items = new ArrayList<GamePluginInfo>();
	private GamePluginCache source;
	
	public GamePluginListAdapter(Context context,GamePluginCache source) {
		this.context = context;
		this.source = source;
		inflater = LayoutInflater.from(context);
		// when this is null, getCount gives zero and getItem gives null, so the list shows nothing
		items = source.getPlugins();
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.download_icon)
				.showImageForEmptyUri(R.drawable.download_icon)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// List.get throws for a position outside the list, so positions come from below getCount
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GamePluginListViewHolder holder;
		// the holder is created once per inflated row and stored in its tag. A recycled view
		// brings its holder back with it
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_home_view_chajian_listview_item, null);
			holder = new GamePluginListViewHolder(this,context,convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (GamePluginListViewHolder)convertView.getTag();
		}
		// each call rebinds, so a reused row never keeps the entry it showed before
		holder.bind(position);
		return convertView;
	}

}
