package com.jalnorix.player;

import android.view.View;

class SearchTypeClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchTypeClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Button numbers differ from type values: button 1 gives 2, 2 gives 3, 3 gives 4, 4 gives
        // 1; 5 to 8 map to themselves. Unknown ids keep the current type.
        int vid = view.getId();
        if (vid == R.id.iv_search_type_btn_1) {
            activity.searchType = 2;
        } else if (vid == R.id.iv_search_type_btn_2) {
            activity.searchType = 3;
        } else if (vid == R.id.iv_search_type_btn_3) {
            activity.searchType = 4;
        } else if (vid == R.id.iv_search_type_btn_4) {
            activity.searchType = 1;
        } else if (vid == R.id.iv_search_type_btn_5) {
            activity.searchType = 5;
        } else if (vid == R.id.iv_search_type_btn_6) {
            activity.searchType = 6;
        } else if (vid == R.id.iv_search_type_btn_7) {
            activity.searchType = 7;
        } else if (vid == R.id.iv_search_type_btn_8) {
            activity.searchType = 8;
        }
        // The popup is dismissed only while the activity is not finishing; the icon updates either
        // way.
        if (activity != null && !activity.isFinishing() && activity.typePopup != null) {
            activity.typePopup.dismiss();
        }
        activity.updateTypeIcon();
    }
}
