/*
 * Sets the activity's search type from which of eight type buttons was clicked, closes the type
 * popup and refreshes the type icon.
 */
package com.jalnorix.player;

import android.view.View;

class SearchTypeClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchTypeClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // Each button id maps to one type field on the activity. Any other id leaves searchType
        // unchanged, but the popup is still closed and the icon still updated.
        if (vid == R.id.iv_search_type_btn_1) {
            activity.searchType = activity.typeStrategy;
        } else if (vid == R.id.iv_search_type_btn_2) {
            activity.searchType = activity.typeArchive;
        } else if (vid == R.id.iv_search_type_btn_3) {
            activity.searchType = activity.typePlugin;
        } else if (vid == R.id.iv_search_type_btn_4) {
            activity.searchType = activity.typeGame;
        } else if (vid == R.id.iv_search_type_btn_5) {
            activity.searchType = activity.typeCommunity;
        } else if (vid == R.id.iv_search_type_btn_6) {
            activity.searchType = activity.typeGift;
        } else if (vid == R.id.iv_search_type_btn_7) {
            activity.searchType = activity.typeKeyScript;
        } else if (vid == R.id.iv_search_type_btn_8) {
            activity.searchType = activity.typeCrack;
        }
        // The popup is dismissed only while the activity is not finishing and the popup exists.
        if (activity != null && !activity.isFinishing() && activity.typePopup != null) {
            activity.typePopup.dismiss();
        }
        // The icon is updated whether or not the dismiss above ran.
        activity.updateTypeIcon();
    }
}
