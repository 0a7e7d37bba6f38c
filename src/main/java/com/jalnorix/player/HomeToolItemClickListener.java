/*
 * Passes a tap on a home tool row to the HotPluginHolder stored as that row's view tag, which
 * decides what the tap does.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.HotPluginHolder;

class HomeToolItemClickListener implements AdapterView.OnItemClickListener {
    final HomeToolView owner;

    HomeToolItemClickListener(HomeToolView owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Every row view must carry a HotPluginHolder tag. A missing tag makes the call below
        // throw, and any other type fails the cast.
        HotPluginHolder holder = (HotPluginHolder)view.getTag();
        holder.onItemClick();
    }
}
