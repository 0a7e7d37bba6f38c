/*
 * Stateless item-click listener for the my-plugins game list; the row's GameViewHolder tag opens
 * that game's plugins.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.GameViewHolder;

/**
 * Opens the plugins of a tapped game row.
 */
class MyPluginsItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Every row must carry this holder as its tag, or the cast fails.
        GameViewHolder holder = (GameViewHolder)view.getTag();
        holder.openChajian();
    }
}
