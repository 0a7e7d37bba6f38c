/*
 * Caches the views of one strategy article row and refills them on bind from the SearchGlInfo at
 * that position. It sets the title, reformats the posttime with the adapter's dateFormat and loads
 * the img URL as the icon.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.R;
import com.jalnorix.player.json.SearchGlInfo;

public class SearchStrategyViewHolder {
	final SearchStrategyAdapter adapter;
	private Context context;
	private View itemView;
	private ImageView iconView;
	private TextView titleView;
	private TextView timeView;
	private int position;

	public SearchStrategyViewHolder(final SearchStrategyAdapter adapter, Context context, View rootView) {
		this.adapter = adapter;
		this.context = context;
		this.itemView = rootView;

		titleView = (TextView) rootView.findViewById(R.id.itemTitle);
		timeView = (TextView) rootView.findViewById(R.id.itemTime);
		iconView = (ImageView) rootView.findViewById(R.id.itemIcon);
	}

	final void bind(int position) {
		this.position = position;
		// The item is read fresh from the adapter's source on every bind.
		SearchGlInfo article = (SearchGlInfo) adapter.source.getItem(position);

		titleView.setText(article.title);
		try {
			// This row type takes its date from posttime rather than time. The value is parsed and
			// formatted with the same pattern, and any failure is caught, so the view keeps its
			// previous text.
			timeView.setText(adapter.dateFormat.format(adapter.dateFormat.parse(article.posttime)));
		} catch (Exception e) {
		}

		// The image is loaded into iconView with the adapter's shared display options.
		ImageLoader.getInstance().displayImage(article.img, iconView, adapter.imageOptions);
	}
}
