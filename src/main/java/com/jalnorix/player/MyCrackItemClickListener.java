/*
 * Item-click listener for the my-plugin view's crack list; it hands each tap to the tapped row's
 * holder.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.CrackGameViewHolder;

class MyCrackItemClickListener implements AdapterView.OnItemClickListener {
    final MyPluginView owner;

    MyCrackItemClickListener(MyPluginView owner){
        this.owner = owner;
    }
    /**
     * position and id are ignored; the row is identified only by its view's tag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The row tag is cast to CrackGameViewHolder, so every row in this list must carry one. The
        // holder opens the entry.
        CrackGameViewHolder holder = (CrackGameViewHolder)view.getTag();
        holder.openPojie();
    }
}
