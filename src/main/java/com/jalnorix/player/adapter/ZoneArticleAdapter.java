/*
 * Lists zone article channels taken from an AppInfo's game info articles, binding rows through a
 * ZoneArticleViewHolder kept in each row's tag.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.player.R;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.ZoneChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class ZoneArticleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context = null;
	/**
	 * Starts empty. setAppInfo swaps in the game info's list by reference, which may be null, and
	 * the count and lookup methods then act as if the list were empty.
	 */
	List<ZoneChannelInfo> articles = new ArrayList<ZoneChannelInfo>();
	
	public ZoneArticleAdapter(Context context, AppInfo appinfo) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		setAppInfo(appinfo);
	}
	
	/**
	 * A null AppInfo or game info leaves the current list; no redraw is requested.
	 */
	public void setAppInfo(AppInfo appinfo){
		if(appinfo != null && appinfo.getGameInfo() != null){
			articles = appinfo.getGameInfo().articles;
		}
	}
	
	
	@Override
	public int getCount() {
		return articles == null ? 0 : articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles == null ? null : articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list is replaced.
		return articles == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZoneArticleViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_childview_gonglue_listview_item, null);
			holder = new ZoneArticleViewHolder(this, context, convertView);
			convertView.setTag(holder);
		}else{
			holder = (ZoneArticleViewHolder)convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
