/*
 * Item-click listener for the home tool view's archive list; it hands each tap to the tapped row's
 * holder.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.HotArchiveHolder;

class HomeArchiveItemClickListener implements AdapterView.OnItemClickListener {
    final HomeToolView owner;

    HomeArchiveItemClickListener(HomeToolView owner){
        this.owner = owner;
    }

    /**
     * position and id are ignored; the row is identified only by its view's tag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The row tag is cast to HotArchiveHolder, so every row in this list must carry one. The
        // holder handles the click.
        HotArchiveHolder holder = (HotArchiveHolder)view.getTag();
        holder.onItemClick();
    }
}
