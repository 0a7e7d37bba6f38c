/*
 * Opens the article behind a clicked result using position minus one, so clicked row 1 opens
 * adapter item 0.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;
    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.resultAdapter.openArticle(position - 1);
    }
}
