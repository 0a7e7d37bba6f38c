/*
 * Stateless item-click listener, so one instance serves a whole list. It reads the tapped row's
 * HotPluginViewHolder tag and lets that holder open the detail.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.HotPluginViewHolder;

/**
 * Opens the detail of a tapped HotPluginListAdapter row (hot plugins, hot key scripts).
 */
class HotPluginItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Every row must carry this holder as its tag, or the cast fails.
        HotPluginViewHolder holder = (HotPluginViewHolder)view.getTag();
        holder.openDetail();
    }
}
