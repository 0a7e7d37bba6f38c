/*
 * Orders GameInfo entries by lasttime, newest first, by comparing game2 against game1. For
 * example, lasttime 300 sorts before 120.
 */
package com.jalnorix.player;

import com.jalnorix.player.json.GameInfo;

import java.util.Comparator;

class GameLastTimeComparator implements Comparator<GameInfo> {

    final AppUseManager owner;

    GameLastTimeComparator(AppUseManager owner) {
        this.owner = owner;
    }

    public int compare(GameInfo game1, GameInfo game2) {
        return new Long(game2.lasttime).compareTo(new Long(game1.lasttime));
    }

}
