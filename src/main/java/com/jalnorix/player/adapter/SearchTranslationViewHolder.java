/*
 * Caches the title, time and icon views of one translation result row and refills them in bind.
 * bind reads the SearchCjInfo at the position from the adapter's source. It sets the name,
 * reformats the time with the adapter's dateFormat and loads the icon.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.R;
import com.jalnorix.player.json.SearchCjInfo;

public class SearchTranslationViewHolder {
    final SearchTranslationAdapter adapter;
    private Context context;
    private View itemView;
    private ImageView iconView;
    private TextView titleView;
    private TextView timeView;
    private int position;

    public SearchTranslationViewHolder(final SearchTranslationAdapter adapter, Context context, View rootView) {
        this.adapter = adapter;
        this.context = context;
        this.itemView = rootView;

        titleView = (TextView) rootView.findViewById(R.id.itemTitle);
        timeView = (TextView) rootView.findViewById(R.id.itemTime);
        iconView = (ImageView) rootView.findViewById(R.id.itemIcon);
    }

    final void bind(int position) {
        this.position = position;
        SearchCjInfo tool = (SearchCjInfo) adapter.source.getItem(position);

        titleView.setText(tool.name);
        try {
            // The same dateFormat both parses and formats time, so only strings already in that
            // pattern are shown. Any failure is caught, and the view keeps its current text.
            timeView.setText(adapter.dateFormat.format(adapter.dateFormat.parse(tool.time)));
        } catch (Exception e) {
        }
        // The icon URL is loaded into iconView through ImageLoader with the adapter's shared
        // options.
        ImageLoader.getInstance().displayImage(tool.icon, iconView, adapter.imageOptions);
    }
}
