/*
 * Opens the tapped gift row via the GiftViewHolder stored as its tag; rows must carry that holder
 * or the cast fails.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.GiftViewHolder;

class LibaoItemClickListener implements AdapterView.OnItemClickListener {
   final LibaoPanel panel;

    LibaoItemClickListener(LibaoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= panel.listView.getHeaderViewsCount();
        ((GiftViewHolder) view.getTag()).openItem();
    }
}
