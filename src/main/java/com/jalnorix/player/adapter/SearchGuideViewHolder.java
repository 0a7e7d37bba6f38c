/*
 * holds the title, time and image views of one guide search row and fills them from the
 * SearchGuideAdapter's connector at a given position
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.R;
import com.jalnorix.player.json.SearchGlInfo;

public class SearchGuideViewHolder {
	private Context context;
	private View itemView;
	private TextView titleView;
	private TextView timeView;
	private ImageView iconView;
	/**
	 * stored on every bind. Nothing in this class reads it back
	 */
	private int position;
	final SearchGuideAdapter adapter;

	public SearchGuideViewHolder(SearchGuideAdapter owner, Context context, View convertView) {
		this.adapter = owner;
		this.context = context;
		itemView = convertView;

		titleView = (TextView) itemView.findViewById(R.id.itemTitle);
		timeView = (TextView) itemView.findViewById(R.id.itemTime);
		iconView = (ImageView) itemView.findViewById(R.id.itemIcon);
	}

	protected void bind(int position) {
		this.position = position;
		// reads the connector directly instead of going through adapter.getItem. There is no range
		// check here, so the position must be valid for the connector
		SearchGlInfo item = (SearchGlInfo) adapter.source.getItem(position);
		titleView.setText(item.title);
		try {
			// the time round-trips through one pattern, so only text matching it from the start is
			// shown. For example, a value with seconds after the minutes parses, the extra text is
			// ignored, and it comes back shown to the minute
			timeView.setText(adapter.dateFormat.format(adapter.dateFormat.parse(item.posttime)));
		} catch (Exception e) {
			// an unparsable post time leaves the time view as it is
		}
		// the item's img URI is loaded with the adapter's options, so the loading icon stands in
		// while it loads
		ImageLoader.getInstance().displayImage(item.img, iconView, adapter.imageOptions);
	}

}
