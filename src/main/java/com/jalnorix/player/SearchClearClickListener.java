/*
 * Empties the keyword field when it exists, which lets a SearchTextWatcher attached to the field
 * hide the clear button.
 */
package com.jalnorix.player;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.keywordEdit != null) {
            activity.keywordEdit.setText("");
        }
    }
}
