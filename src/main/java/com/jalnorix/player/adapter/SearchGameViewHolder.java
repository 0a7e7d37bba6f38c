/*
 * Caches the title, time and icon views of one game result row and refills them in bind. bind
 * reads the SearchYxInfo at the position from the adapter's source. It sets the name, reformats
 * the time with the adapter's dateFormat and loads the icon.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.R;
import com.jalnorix.player.json.SearchYxInfo;

public class SearchGameViewHolder {
    final SearchGameAdapter adapter;
    private Context context;
    private View itemView;
    private ImageView iconView;
    private TextView titleView;
    private TextView timeView;
    private int position;

    public SearchGameViewHolder(final SearchGameAdapter adapter, Context context, View rootView) {
        this.adapter = adapter;
        this.context = context;
        this.itemView = rootView;

        titleView = (TextView) rootView.findViewById(R.id.itemTitle);
        timeView = (TextView) rootView.findViewById(R.id.itemTime);
        iconView = (ImageView) rootView.findViewById(R.id.itemIcon);
    }

    final void bind(int position) {
        this.position = position;
        SearchYxInfo game = (SearchYxInfo) adapter.source.getItem(position);

        titleView.setText(game.name);
        try {
            // The same dateFormat both parses and formats time, so only strings already in that
            // pattern are shown. Any failure is caught, and the view keeps its previous text.
            timeView.setText(adapter.dateFormat.format(adapter.dateFormat.parse(game.time)));
        } catch (Exception e) {
        }
        // The icon URL is loaded into iconView with the adapter's shared image options.
        ImageLoader.getInstance().displayImage(game.icon, iconView, adapter.imageOptions);
    }
}
