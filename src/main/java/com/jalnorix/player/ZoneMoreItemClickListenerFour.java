/*
 * Item click handler for the fourth zone more-list; it reads the ZoneMoreHolder stored as the
 * tapped row's tag and opens that holder's video. Each row needs such a tag.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.ZoneMoreHolder;

class ZoneMoreItemClickListenerFour implements AdapterView.OnItemClickListener {

    final GonglueZoneActivity activity;

    ZoneMoreItemClickListenerFour(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        final ZoneMoreHolder holder = (ZoneMoreHolder) view.getTag();
        holder.openVideo();
    }

}
