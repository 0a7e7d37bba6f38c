/*
 * Holds the title, time and icon views of one archive result row, looked up once in the
 * constructor. bind refills them for whatever position the row is now showing. It reads the
 * SearchCdInfo straight from the adapter's source and sets the name, the reformatted time and the
 * icon. For names that contain a fixed substring, it also logs the item's id, urls and icon.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.R;
import com.jalnorix.player.json.SearchCdInfo;
import com.jalnorix.player.util.Logger;

public class SearchCdViewHolder {
    final SearchCdAdapter adapter;
    private Context context;
    private View itemView;
    private ImageView iconView;
    private TextView titleView;
    private TextView timeView;
    private int position;

    public SearchCdViewHolder(final SearchCdAdapter adapter, Context context, View rootView) {
        this.adapter = adapter;
        this.context = context;
        this.itemView = rootView;

        titleView = (TextView) rootView.findViewById(R.id.itemTitle);
        timeView = (TextView) rootView.findViewById(R.id.itemTime);
        iconView = (ImageView) rootView.findViewById(R.id.itemIcon);
    }

    final void bind(int position) {
        this.position = position;
        SearchCdInfo archive = (SearchCdInfo) adapter.source.getItem(position);

        titleView.setText(archive.name);
        try {
            // time is parsed and then formatted with the same adapter dateFormat, so only strings
            // already in that format are displayed. Any failure is caught, and the time view keeps
            // the text it already had.
            timeView.setText(adapter.dateFormat.format(adapter.dateFormat.parse(archive.time)));
        } catch (Exception e) {
        }
        // The icon URL is loaded into iconView by the shared ImageLoader, using the adapter's
        // display options.
        ImageLoader.getInstance().displayImage(archive.icon, iconView, adapter.imageOptions);

        // Logging happens only for names that contain this fixed substring.
        if (archive.name.contains("全解锁")) {
            Logger.log("SearchCdAdapter", "name:" + archive.name + " ->id:" + archive.id + " ->detail_url:" + archive.detail_url);
            Logger.log("SearchCdAdapter", "icon:" + archive.icon);
            Logger.log("SearchCdAdapter", "url:" + archive.url);
        }
    }
}
