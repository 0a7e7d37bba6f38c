/*
 * keeps a grid cell's title and picture views and fills them with the HotGameAdapter entry at a
 * position. It only shows the cell and starts nothing
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.R;
import com.jalnorix.player.json.HotGameInfo;

public class HotGameViewHolder  {
	private Context context;
	private View itemView;
	private TextView nameView;
	private ImageView iconView;
	/**
	 * set only by a bind that passes its range check
	 */
	private int position;
	final HotGameAdapter adapter;

	
	public HotGameViewHolder(HotGameAdapter adapter,Context context,View convertView) {
		this.adapter = adapter;
		this.context = context;
		itemView = convertView;
		
		nameView = (TextView)itemView.findViewById(R.id.textViewTitle);
		iconView = (ImageView)itemView.findViewById(R.id.imageViewPicture);
	}
	
	final void bind(int position) {
		// a position at or past the count returns early. A null list gives a count of zero, so
		// every bind stops here
		if (position >= adapter.getCount()) {
			return;
		}
		this.position = position;
		HotGameInfo item = (HotGameInfo)adapter.getItem(position);
		nameView.setText(item.name);
		// the picture comes from the entry's icon URI, using the adapter's options for placeholder
		// and caching
		ImageLoader.getInstance().displayImage(item.icon, iconView, adapter.imageOptions);
	}
	
}
