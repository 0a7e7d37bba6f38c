/*
 * Binds one hot-activity row and opens the item's URL when clicked. bind remembers the position,
 * so a later onItemClick reads the same entry from the adapter.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.player.R;
import com.jalnorix.player.json.HotActivityInfo;
import com.jalnorix.player.util.ToastUtil;

public class HotActivityHolder {
    private Context context;
    private View view;
    private int position;
    final HotActivityAdapter owner;

    private TextView title;
    private ImageView icon;

    public HotActivityHolder(HotActivityAdapter adapter, Context context, View view) {
        super();
        owner = adapter;
        this.context = context;
        this.view = view;
        title = (TextView) view.findViewById(R.id.itemTitle);
        icon = (ImageView) view.findViewById(R.id.itemIcon);
    }

    final void bind(int position) {
        // Positions at or beyond the adapter's count are ignored, which leaves the row text and
        // the stored position as they were.
        if (position >= owner.getCount()) {
            return;
        }
        this.position = position;
        HotActivityInfo item = (HotActivityInfo) owner.getItem(position);
        title.setText(item.title);
        // only the first three entries show the icon
        if (position == 0 || position == 1 || position == 2) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the position from the last successful bind; if bind was never called, it is the int
     * default 0.
     */
    public void onItemClick() {
        HotActivityInfo item = (HotActivityInfo) owner.getItem(position);
        ToastUtil.openUrl(context, item.url);
    }
}
