/*
 * Item-click listener for the home tool view's crack list; it hands each tap to the tapped row's
 * holder.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.HotCracksHolder;

class HomeCrackItemClickListener implements AdapterView.OnItemClickListener {
    final HomeToolView owner;

    HomeCrackItemClickListener(HomeToolView owner){
        this.owner = owner;
    }

    /**
     * position and id are ignored; the row is identified only by its view's tag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The row tag is cast to HotCracksHolder, so rows in this list must carry one. The holder
        // handles the click.
        HotCracksHolder holder = (HotCracksHolder)view.getTag();
        holder.onItemClick();
    }
}
