/*
 * Passes the activity's type button to showTypePopup; the choice made in that popup is handled by
 * SearchTypeClickListener.
 */
package com.jalnorix.player;

import android.view.View;

class SearchActionClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchActionClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showTypePopup(activity.searchTypeButton);
    }
}
