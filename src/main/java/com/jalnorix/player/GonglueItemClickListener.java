/*
 * List item click handler that reads the GonglueItemHolder stored as the tapped row's tag and asks
 * it to open its video. Every row view must carry that holder as its tag for the cast to hold.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.GonglueItemHolder;

class GonglueItemClickListener implements AdapterView.OnItemClickListener {

    final GonglueActivity activity;

    GonglueItemClickListener(GonglueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        final GonglueItemHolder holder = (GonglueItemHolder) view.getTag();
        holder.openVideo();
    }
}
