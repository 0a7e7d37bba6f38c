/*
 * Stateless item-click listener for the key-script game list; the tapped row's
 * KeyspriteGameViewHolder tag launches the game.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.KeyspriteGameViewHolder;

/**
 * Launches the game of a tapped key-script game row.
 */
class KeyspriteGameClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // position and id are ignored, and every row must carry this holder as its tag.
        KeyspriteGameViewHolder holder = (KeyspriteGameViewHolder)view.getTag();
        holder.launchGame();
    }
}
