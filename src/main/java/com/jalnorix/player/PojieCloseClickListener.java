/*
 * Finishes the owning activity when its close control is clicked, returning to the screen beneath
 * it.
 */
package com.jalnorix.player;

import android.view.View;

class PojieCloseClickListener implements View.OnClickListener {
    final PojieActivity activity;
    PojieCloseClickListener(PojieActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
