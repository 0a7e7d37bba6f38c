/*
 * Starts a search when Enter is pressed in the field. It reacts only to ACTION_DOWN, so one key
 * press gives one search rather than two.
 */
package com.jalnorix.player;

import android.view.KeyEvent;
import android.view.View;

class SearchEnterKeyListener implements View.OnKeyListener {
    final SearchActivity activity;
    SearchEnterKeyListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.onSearchClick();
        }
        // Returning false leaves the key event unconsumed, so the view still gets its own Enter
        // handling as well.
        return false;
    }
}
