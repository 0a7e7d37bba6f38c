/*
 * Opens the detail of a tapped online archive row through the holder stored as that row view's
 * tag.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.ArchiveItemHolder;

class InternetArchiveItemClickListener implements AdapterView.OnItemClickListener {
    final InternetArchiveView owner;

    InternetArchiveItemClickListener(InternetArchiveView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are unused; the row's tag is cast to ArchiveItemHolder, so the adapter's
        // rows must carry one.
        ArchiveItemHolder holder = (ArchiveItemHolder) view.getTag();
        holder.openDetail();
    }
}
