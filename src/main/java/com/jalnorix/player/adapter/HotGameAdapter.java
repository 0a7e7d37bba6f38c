/*
 * provides grid cells for a list of HotGameInfo entries. Each cell is handed to a
 * HotGameViewHolder, which reads its entry and the image options back from this adapter
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.R;
import com.jalnorix.player.json.HotGameInfo;

import java.util.List;

public class HotGameAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * package-private so HotGameViewHolder can pass it to the image loader
	 */
	DisplayImageOptions imageOptions;
	private LayoutInflater inflater;
	
	private List<HotGameInfo> items;
	
	@Override
	public int getCount() {
		// a null list reads as an empty grid
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// List.get throws outside the list, so a position must be below getCount
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotGameViewHolder holder;
		// a cell and its holder are made once, and the holder is kept in the view's tag for reuse
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_home_gridview_item, null);
			holder = new HotGameViewHolder(this,context,convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (HotGameViewHolder)convertView.getTag();
		}
		// rebinds every time so a recycled cell shows its new entry
		holder.bind(position);
		
		return convertView;
		
	}
}
