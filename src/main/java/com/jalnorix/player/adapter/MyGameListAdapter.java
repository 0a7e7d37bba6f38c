/*
 * Lists the user's games and shows the itemMore section of at most one row at a time. expandedView
 * records the open row. toggleMore closes that row before it toggles the tapped one.
 * notifyDataSetChanged collapses the open row before the refresh. Each row is filled by
 * GameItemHolder, which receives the adapter, the context and the row view.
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

public class MyGameListAdapter extends BaseAdapter{
	Context context;
	private LayoutInflater inflater;
	List<GameInfo> games;
	DisplayImageOptions imageOptions;
	/**
	 * The row whose itemMore is visible, or null when no row is open. It is set only after that
	 * row's itemMore was found, so it always has one.
	 */
	private View expandedView;
	
	public MyGameListAdapter(Context c, List<GameInfo> games){
		this.context = c;
		inflater = LayoutInflater.from(c);
		setGames(games);
		expandedView = null;
		this.imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.download_icon).showImageForEmptyUri(R.drawable.download_icon)
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
	}
	
	/**
	 * For example, tapping row B while A is open hides A's section and shows B's, and tapping B
	 * again hides it. A null view changes nothing. A row without itemMore still closes any other
	 * open row first.
	 */
	public void toggleMore(View view){
		if(view == null) return;
		// 如果已经展开了其它项，把它们抽屉关掉
		if(expandedView != null && expandedView != view){
			View itemMoreView = expandedView.findViewById(R.id.itemMore);
			itemMoreView.setVisibility(View.GONE);
			expandedView = null;
		}
		View itemMoreView = view.findViewById(R.id.itemMore);
		if(itemMoreView == null) return;
		// Item展开状态
		if(itemMoreView.getVisibility() == View.VISIBLE){
			expandedView = null;
			itemMoreView.setVisibility(View.GONE);
		}else{
			expandedView = view;
			itemMoreView.setVisibility(View.VISIBLE);
		}
	}
	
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
		GameItemHolder holder = null;
		if(view == null){
			view = inflater.inflate(R.layout.activity_home_view_game_my_listview_item, null);
			holder = new GameItemHolder(this, context, view);
			view.setTag(holder);
		}else{
			holder = (GameItemHolder) view.getTag();
		}
		holder.bind(position);
		return view;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The open section is closed before the refresh, so a recycled row does not stay expanded
		// while it shows a different game.
		if(expandedView != null){
			View itemMoreView = expandedView.findViewById(R.id.itemMore);
			itemMoreView.setVisibility(View.GONE);
			expandedView = null;
		}
		super.notifyDataSetChanged();
	}

}
