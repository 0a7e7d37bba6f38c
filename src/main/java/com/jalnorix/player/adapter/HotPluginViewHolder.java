package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.CundangDetailActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.HotPluginInfo;

/**
 * Caches the child views of one plugin row and remembers the position it last showed, so
 * openDetail opens the item on screen.
 */
public class HotPluginViewHolder {
	private Context context;
	private View itemView;
	private TextView nameView;
	private TextView countView;
	private TextView descView;
	private ImageView iconView;
	private int position;
	final HotPluginListAdapter adapter;
	
	public HotPluginViewHolder(HotPluginListAdapter adapter,Context context,View convertView) {
		this.adapter = adapter;
		this.context = context;
		itemView = convertView;
		
		nameView = (TextView)itemView.findViewById(R.id.itemName);
		countView = (TextView)itemView.findViewById(R.id.itemCount);
		descView = (TextView)itemView.findViewById(R.id.itemDescript);
		iconView = (ImageView)itemView.findViewById(R.id.itemIcon);
	}
	
	final void bind(int position) {
		// A position at or past the count is ignored, and the row keeps showing whatever it showed
		// before.
		if (position >= adapter.getCount()) {
			return;
		}
		// This is stored before binding so openDetail follows the item this reused row now shows.
		this.position = position;
		HotPluginInfo item = (HotPluginInfo)adapter.getItem(position);
		nameView.setText(item.name);
		descView.setText(item.tag);
		ImageLoader.getInstance().displayImage(item.icon, iconView, adapter.imageOptions);
	}
	
	/**
	 * Uses the position from the last accepted bind. Plugin holders send type 1, archive holders
	 * send 0 and crack holders send 2.
	 */
	public void openDetail()  {
		HotPluginInfo item = (HotPluginInfo)adapter.getItem(position);
		Intent i = new Intent(context,CundangDetailActivity.class);
		i.putExtra("title", "插件简介");
		i.putExtra("url", item.detail_url);
		i.putExtra("type", 1);
		
		context.startActivity(i);
	}

}
