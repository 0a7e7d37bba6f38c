/*
 * Serves GameInfo rows to a list view. getView inflates or reuses a row, keeps a
 * CrackGameViewHolder in its tag and binds it by position. The holder reads games through getItem
 * and uses the shared imageOptions. The caller owns the list and must notify the view after
 * changing it.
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

/**
 * Adapter over a list of games. The list is held by reference, so changes made by the caller show
 * on the next redraw.
 */
public class CrackGameListAdapter extends BaseAdapter {

	DisplayImageOptions imageOptions;
	private List<GameInfo> games;
	private Context context;
	private LayoutInflater inflater;

	public CrackGameListAdapter(Context ctx, List<GameInfo> listGames) {
		this.context = ctx;
		inflater = LayoutInflater.from(ctx);
		setGames(listGames);
		// Built once and shared by all rows; the download icon stands in while an image loads and
		// for empty urls, and images are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.download_icon).showImageForEmptyUri(R.drawable.download_icon).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
	}

	/**
	 * Only replaces the reference, and the list redraws only after notifyDataSetChanged. A null
	 * list shows as empty.
	 */
	public void setGames(List<GameInfo> listGames) {
		this.games = listGames;
	}

	public int getCount() {
		return (games == null) ? 0 : games.size();
	}

	public Object getItem(int i) {
		return (games == null) ? null : games.get(i);
	}

	/**
	 * The id is just the position, even when the list is null.
	 */
	public long getItemId(int i) {
		return i;
	}

	/**
	 * A new row view gets a holder stored in its tag. A recycled view reuses that holder and is
	 * rebound to the new position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CrackGameViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_home_view_gonglue_listview_item, null);
			holder = new CrackGameViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CrackGameViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
