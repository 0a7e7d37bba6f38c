/*
 * Finishes the search activity when the back control is clicked.
 */
package com.jalnorix.player;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
