package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.g_2;
import com.jalnorix.player.HotGameActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.HotGameInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

/**
 * Binds one zone row and routes taps on it.
 */
public class HotZoneHolder {
    private Context context;
    private View view;
    private int position;
    final HotZoneAdapter owner;

    private TextView title;
    private ImageView picture;

    public HotZoneHolder(HotZoneAdapter zoneadapter, Context context, View view) {
        super();
        owner = zoneadapter;
        this.context = context;
        this.view = view;
        title = (TextView) view.findViewById(R.id.textViewTitle);
        picture = (ImageView) view.findViewById(R.id.imageViewPicture);
    }

    final void bind(int position) {
        // Out-of-range positions leave the row untouched, and the stored position is not updated.
        if (position >= owner.getCount()) {
            return;
        }
        // Kept so onItemClick opens the entry bound last.
        this.position = position;
        HotGameInfo item = (HotGameInfo) owner.getItem(position);
        title.setText(item.name);
        g_2.a().a(item.zone_list_image, picture, owner.imageOptions);
    }

    public void onItemClick() {
        HotGameInfo item = (HotGameInfo) owner.getItem(position);
        // With an empty zone_image the game opens directly. Otherwise HotGameActivity gets the row
        // position.
        if (item == null || StringUtils.isEmpty(item.zone_image)) {
            ToastUtil.openGame(context, item);
        } else {
            Intent intent = new Intent(context, HotGameActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }

}
