/*
 * Opens the tapped strategy article row through the ZoneArticleViewHolder kept as its tag; each
 * row must carry one, or the cast throws.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.ZoneArticleViewHolder;

class StrategyItemClickListener implements AdapterView.OnItemClickListener {
    final StrategyPanel panel;
    StrategyItemClickListener(StrategyPanel panel){
        this.panel = panel;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= panel.listView.getHeaderViewsCount();
        ((ZoneArticleViewHolder) view.getTag()).openItem();
    }
}
