/*
 * Shows the clear button while the keyword field holds text and hides it when the field is empty,
 * checking once after each change.
 */
package com.jalnorix.player;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;
    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() == 0) {
            // Visibility is changed only when it differs from the wanted state, so repeated edits
            // do not set the same state again.
            if (activity.clearButton.getVisibility() == View.VISIBLE) {
                activity.clearButton.setVisibility(View.GONE);
            }
        } else {
            if (activity.clearButton.getVisibility() != View.VISIBLE) {
                activity.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The before-change and on-change callbacks are empty because only the final text decides the
     * button's state.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
