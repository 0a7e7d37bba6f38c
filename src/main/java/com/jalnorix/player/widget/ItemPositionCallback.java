package com.jalnorix.player.widget;

/**
 * Tells the owner of an item strip which item became current.
 */
public interface ItemPositionCallback {
    void onPageSelected(int position);
}
