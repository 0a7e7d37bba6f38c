package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.ArchiveViewHolder2;

class SaveItemClickListener implements AdapterView.OnItemClickListener {
    final SavePanel panel;

    SaveItemClickListener(SavePanel panel) {
        this.panel = panel;
    }

    /**
     * Each row's tag must be an ArchiveViewHolder2, or this cast throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ArchiveViewHolder2) view.getTag()).openDetail();
    }
}
