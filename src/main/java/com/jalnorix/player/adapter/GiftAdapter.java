/*
 * Lists the gift entries of an AppInfo's game info, inflating rows and binding them through a
 * GiftViewHolder kept in each row's tag.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.player.R;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context = null;
	/**
	 * setAppInfo replaces this list by reference, so it becomes null when the game info's
	 * activities list is null. getCount, getItem and getItemId treat null as empty.
	 */
	List<GameInfo.Gift> gifts = new ArrayList<GameInfo.Gift>();
	
	public GiftAdapter(Context context, AppInfo appinfo){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		setAppInfo(appinfo);
	}
	
	
	/**
	 * A null AppInfo or game info keeps the previous list; observers are not notified.
	 */
	public void setAppInfo(AppInfo appinfo){
		if(appinfo != null && appinfo.getGameInfo() != null){
			gifts = appinfo.getGameInfo().activities;
		}
	}
	
	
	@Override
	public int getCount() {
		return gifts == null ? 0 : gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts == null ? null : gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list is replaced.
		return gifts == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_childview_libao_listview_item, null);
			holder = new GiftViewHolder(this, context, convertView);
			convertView.setTag(holder);
		}else{
			holder = (GiftViewHolder)convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}
}
