/*
 * Click listener that finishes the zone activity it was built with, closing that screen.
 */
package com.jalnorix.player;

import android.view.View;

class ZoneCloseClickListener implements View.OnClickListener {

    final GonglueZoneActivity activity;

    ZoneCloseClickListener(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
