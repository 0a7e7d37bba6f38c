/*
 * Runs the action of the tapped grid cell through the GameToolViewHolder each cell carries as its
 * tag; a cell tagged with anything else makes the cast throw.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.GameToolViewHolder;

/**
 * 游戏工具的点击响应类
 *
 *
 */
class GameToolItemClickListener implements AdapterView.OnItemClickListener {
    final GameToolPanel panel;
    GameToolItemClickListener(GameToolPanel panel){
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((GameToolViewHolder)view.getTag()).performAction();
    }
}
