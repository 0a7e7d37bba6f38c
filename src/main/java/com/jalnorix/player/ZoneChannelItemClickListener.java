/*
 * Item click handler for a zone channel list that takes the ZoneChannelHolder kept as the tapped
 * row's tag and opens its video. Each row view must carry that holder as its tag.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.ZoneChannelHolder;

class ZoneChannelItemClickListener implements AdapterView.OnItemClickListener {

    final GonglueZoneActivity activity;

    ZoneChannelItemClickListener(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        final ZoneChannelHolder holder = (ZoneChannelHolder) view.getTag();
        holder.openVideo();
    }

}
