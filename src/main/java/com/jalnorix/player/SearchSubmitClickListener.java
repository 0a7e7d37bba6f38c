/*
 * Starts a search from the submit button through the same onSearchClick path that the Enter key
 * uses.
 */
package com.jalnorix.player;

import android.view.View;

class SearchSubmitClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchSubmitClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onSearchClick();
    }
}
