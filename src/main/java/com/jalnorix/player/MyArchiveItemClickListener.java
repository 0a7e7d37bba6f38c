package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.ArchiveGameHolder;

class MyArchiveItemClickListener implements AdapterView.OnItemClickListener {
    final MyArchiveView owner;

    MyArchiveItemClickListener(MyArchiveView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row tag must be an ArchiveGameHolder; the holder opens the detail.
        ArchiveGameHolder holder = (ArchiveGameHolder) view.getTag();
        holder.openDetail();
    }
}
