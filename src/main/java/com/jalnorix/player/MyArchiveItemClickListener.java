package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.GonglueGameHolder;

class MyArchiveItemClickListener implements AdapterView.OnItemClickListener {
    final MyArchiveView owner;

    MyArchiveItemClickListener(MyArchiveView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row tag must be a GonglueGameHolder; the holder opens the detail.
        GonglueGameHolder holder = (GonglueGameHolder) view.getTag();
        holder.openDetail();
    }
}
