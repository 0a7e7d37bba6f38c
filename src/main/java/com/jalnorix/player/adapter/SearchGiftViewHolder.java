/*
 * Caches the views of one gift result row and fills them on bind from the SearchLbInfo at that
 * position. The title comes from the item's title and the image from its img URL. The time view is
 * looked up in the constructor but never set in bind.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.R;
import com.jalnorix.player.json.SearchLbInfo;

public class SearchGiftViewHolder {
    final SearchGiftAdapter adapter;
    private Context context;
    private View itemView;
    private ImageView iconView;
    private TextView titleView;
    private TextView timeView;
    private int position;

    public SearchGiftViewHolder(final SearchGiftAdapter adapter, Context context, View rootView) {
        this.adapter = adapter;
        this.context = context;
        this.itemView = rootView;

        titleView = (TextView) rootView.findViewById(R.id.itemTitle);
        timeView = (TextView) rootView.findViewById(R.id.itemTime);
        iconView = (ImageView) rootView.findViewById(R.id.itemIcon);
    }

    final void bind(int position) {
        this.position = position;
        // The item is fetched fresh from the adapter's source each time a row is rebound.
        SearchLbInfo article = (SearchLbInfo) adapter.source.getItem(position);

        titleView.setText(article.title);

        // The image is loaded into iconView through the shared ImageLoader with the adapter's
        // options.
        ImageLoader.getInstance().displayImage(article.img, iconView, adapter.imageOptions);
    }
}
