/*
 * Presents a list of GameInfo entries, inflating a row only when no recycled view is given and
 * otherwise reusing the GameViewHolder stored in its tag, then binding the position.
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

public class GameAdapter extends BaseAdapter{
	private Context context;
	private List<GameInfo> games;
	private LayoutInflater inflater;
	/**
	 * The download icon serves as the stub and the empty-URI image, and images are cached in
	 * memory and on disk; GameViewHolder uses these only for games with no matching installed app.
	 */
	DisplayImageOptions displayOptions;//图片显示设置

	public GameAdapter(Context context, List<GameInfo> games) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		setGames(games);
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.download_icon)
				.showImageForEmptyUri(R.drawable.download_icon)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true).build();
	}

	/**
	 * Replaces the list reference without notifying the view; null makes getCount 0 and getItem
	 * null.
	 */
	public void setGames(List<GameInfo> games) {
		this.games = games;
	}

	@Override
	public int getCount() {
		return games==null?0:games.size();
	}

	@Override
	public Object getItem(int position) {
		return games==null?null:games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.activity_home_view_chajian_listview_item, null);
			holder = new GameViewHolder(this, context, convertView);
			convertView.setTag(holder);
		}else{
			holder = (GameViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
