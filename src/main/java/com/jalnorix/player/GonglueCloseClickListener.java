/*
 * Click listener that finishes the GonglueActivity it was built with, closing that screen.
 */
package com.jalnorix.player;

import android.view.View;

class GonglueCloseClickListener implements View.OnClickListener {

    final GonglueActivity activity;

    GonglueCloseClickListener(GonglueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
