/*
 * Opens the detail of the tapped save row; the holder on each row does the work.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.AppArchiveViewHolder;

class SaveItemClickListener implements AdapterView.OnItemClickListener {
    final SavePanel panel;

    SaveItemClickListener(SavePanel panel) {
        this.panel = panel;
    }

    /**
     * Each row's tag must be an AppArchiveViewHolder, or this cast throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((AppArchiveViewHolder) view.getTag()).openDetail();
    }
}
