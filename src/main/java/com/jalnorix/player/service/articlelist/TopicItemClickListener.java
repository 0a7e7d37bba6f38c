package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.AppToolViewHolder;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final PluginListPanel panel;

    TopicItemClickListener(PluginListPanel panel) {
        this.panel = panel;
    }

    /**
     * Each row's tag must be an AppToolViewHolder. Opening the detail is left to that holder.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((AppToolViewHolder) view.getTag()).openDetail();
    }
}
