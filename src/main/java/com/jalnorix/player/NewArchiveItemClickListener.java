/*
 * Opens the detail of a tapped row through the GameArchiveViewHolder stored as the row view's tag;
 * position and id are not used.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.GameArchiveViewHolder;

class NewArchiveItemClickListener implements AdapterView.OnItemClickListener {
    final NewArchiveView owner;

    NewArchiveItemClickListener(NewArchiveView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameArchiveViewHolder holder = (GameArchiveViewHolder) view.getTag();
        holder.openDetail();
    }
}
