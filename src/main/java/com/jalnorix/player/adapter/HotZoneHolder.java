/*
 * Shows a zone's name and list image, and on click either opens the game directly or starts
 * HotGameActivity for that zone. bind stores the position that onItemClick later uses to fetch the
 * same item from the adapter.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.HotGameActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.HotZoneInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

public class HotZoneHolder {
    private Context context;
    private View view;
    private int position;
    final HotZoneAdapter owner;

    private TextView title;
    private ImageView picture;

    public HotZoneHolder(HotZoneAdapter adapter, Context context, View view) {
        super();
        owner = adapter;
        this.context = context;
        this.view = view;
        title = (TextView) view.findViewById(R.id.textViewTitle);
        picture = (ImageView) view.findViewById(R.id.imageViewPicture);
    }

    final void bind(int position) {
        // A position at or past the count leaves the row and the stored position unchanged.
        if (position >= owner.getCount()) {
            return;
        }
        this.position = position;
        HotZoneInfo item = (HotZoneInfo) owner.getItem(position);
        title.setText(item.name);
        ImageLoader.getInstance().displayImage(item.zone_list_image, picture, owner.imageOptions);
    }

    public void onItemClick() {
        HotZoneInfo item = (HotZoneInfo) owner.getItem(position);
        // When the item is null or has an empty zone_image, it is handed to ToastUtil.openGame as
        // is. Otherwise HotGameActivity is started.
        if (item == null || StringUtils.isEmpty(item.zone_image)) {
            ToastUtil.openGame(context, item);
        } else {
            Intent intent = new Intent(context, HotGameActivity.class);
            // Only type 2 and this row's position are passed, not the item itself.
            intent.putExtra("type", 2);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }

}
