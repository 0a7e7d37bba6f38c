/*
 * Passes a tap on a home news row to the HotActivityHolder stored as that row's view tag, which
 * decides what the tap does.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.HotActivityHolder;

class HomeNewsItemClickListener implements AdapterView.OnItemClickListener {
    final HomeToolView owner;

    HomeNewsItemClickListener(HomeToolView owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Every row view must carry a HotActivityHolder tag. A missing tag makes the call below
        // throw, and any other type fails the cast.
        HotActivityHolder holder = (HotActivityHolder)view.getTag();
        holder.onItemClick();
    }
}
