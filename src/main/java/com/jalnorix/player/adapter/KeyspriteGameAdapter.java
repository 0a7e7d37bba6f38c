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
 * Adapter over the installed games that have key scripts. A null list shows no rows.
 */
public class KeyspriteGameAdapter extends BaseAdapter {
	private Context context;
	private List<GameInfo> games;
	private LayoutInflater inflater;
	DisplayImageOptions displayOptions;

	public KeyspriteGameAdapter(Context context, List<GameInfo> games) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.games = games;
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.download_icon)
				.showImageForEmptyUri(R.drawable.download_icon)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true).build();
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
		KeyspriteGameViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.activity_home_view_chajian_listview_item, null);
			holder = new KeyspriteGameViewHolder(this, context, convertView);
			convertView.setTag(holder);
		}else{
			holder = (KeyspriteGameViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
