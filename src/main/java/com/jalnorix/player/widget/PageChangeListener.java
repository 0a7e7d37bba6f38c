/*
 * Receives the new index from ScrollLayout's changeScreen, once per change.
 */
package com.jalnorix.player.widget;

/**
 * Hears ScrollLayout move to another page; not called for the page already shown.
 */
public interface PageChangeListener {
    void onPageSelected(int page);
}
