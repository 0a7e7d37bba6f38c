/*
 * Turns a tapped hot tag into a search: the tag's text fills the keyword field with the cursor
 * after it, and a search then runs with that text.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;
    SearchSuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, 
            long id) {
        if (activity.hotTagAdapter != null) {
            if (activity.keywordEdit != null) {
                activity.keywordEdit.setText((String)activity.hotTagAdapter.getItem(position));
                // Putting the selection at the tag's length places the cursor at the end; for
                // example, a 4-character tag gives position 4.
                activity.keywordEdit.setSelection(((String)activity.hotTagAdapter.getItem(position)).length());
            }
            // The search takes the tag text directly rather than reading the field, so it still
            // runs when keywordEdit is null.
            activity.search((String)activity.hotTagAdapter.getItem(position));
        }
    }
}
