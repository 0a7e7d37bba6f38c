/*
 * Reuses GameAdapter's game list and counts but builds its rows itself. A new row is inflated from
 * the plugin list item layout and tagged with a KeyspriteGameViewHolder, and a recycled row gives
 * its holder back from the tag. Either way the holder is then bound to the position.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnorix.player.R;
import com.jalnorix.player.json.GameInfo;

import java.util.List;

/**
 * Adapter over the installed games that have key scripts: GameAdapter's rows, each shown and
 * tapped as a key-script game (KeyspriteGameViewHolder).
 */
public class KeyspriteGameAdapter extends GameAdapter {
	private Context context;

	public KeyspriteGameAdapter(Context context, List<GameInfo> games) {
		super(context, games);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeyspriteGameViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_home_view_chajian_listview_item, null);
			holder = new KeyspriteGameViewHolder(this, context, convertView);
			convertView.setTag(holder);
		}else{
			holder = (KeyspriteGameViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
