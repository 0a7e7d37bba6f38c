/*
 * Lists games and hands all row filling to GameListItemHolder. The adapter owns the game list and
 * the image options that its holders use for remote icons. getView inflates a row once, keeps its
 * holder in the view tag, and rebinds that holder to each position. A null list counts as empty,
 * so getCount gives 0 and getItem gives null.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.R;
import com.jalnorix.player.json.GameInfo;

import java.util.List;

public class GameListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<GameInfo> games;
	/**
	 * Read by every holder when loading a remote icon: download_icon is shown while loading or for
	 * an empty URI, and images are cached in memory and on disk.
	 */
	DisplayImageOptions imageOptions;
	
	public GameListAdapter(Context c, List<GameInfo> games){
		this.context = c;
		inflater = LayoutInflater.from(c);
		this.imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.download_icon).showImageForEmptyUri(R.drawable.download_icon)
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		setGames(games);
	}
	
	/**
	 * Only swaps the reference; the list on screen changes after notifyDataSetChanged is called.
	 */
	public void setGames(List<GameInfo> games){
		this.games = games;
	}

	@Override
	public int getCount() {
		return games == null ? 0 : games.size();
	}

	@Override
	public Object getItem(int position) {
		return games == null ? null : games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		GameListItemHolder holder = null;
		if(view == null){
			view = inflater.inflate(R.layout.activity_home_view_gonglue_listview_item, null);
			holder = new GameListItemHolder(this, context, view);
			view.setTag(holder);
		}else{
			holder = (GameListItemHolder) view.getTag();
		}
		holder.bind(position);
		return view;
	}

}
