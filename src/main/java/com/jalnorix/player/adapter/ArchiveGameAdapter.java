/*
 * List adapter over a list of GameInfo entries. Each row is inflated from one layout and filled by
 * an ArchiveGameHolder kept in the row view's tag. Recycled rows reuse their holder, so each
 * getView call only rebinds it to the new position.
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

public class ArchiveGameAdapter extends BaseAdapter {

	private Context context;
	private List<GameInfo> games;
	private LayoutInflater inflater;
	DisplayImageOptions imageOptions;
	
	public ArchiveGameAdapter(Context context, List<GameInfo> games) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		setGames(games);
		
		// Rows show download_icon while an image loads or when its URI is empty, and loaded images
		// are cached both in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.download_icon)
		.showImageForEmptyUri(R.drawable.download_icon)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.build();
	}

	/**
	 * Only swaps the reference, so the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setGames(List<GameInfo> games) {
		this.games = games;
	}

	@Override
	public int getCount() {
		// A null list reads as empty.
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
		
		View view = null;
		ArchiveGameHolder holder = null;
		
		if (convertView == null) {
			view = inflater.inflate(R.layout.activity_home_view_cundang_listview_item, null);
			holder = new ArchiveGameHolder(this, context, view);
			
			view.setTag(holder);
			
		} else {
			view = convertView;
			holder = (ArchiveGameHolder)view.getTag();
		}
		
		holder.bind(position);
		return view;
	}
}
