/*
 * Handler that calls loadMoreLists1 on the zone activity for any message it receives, ignoring the
 * message's contents.
 */
package com.jalnorix.player;

import android.os.Handler;
import android.os.Message;

class ZoneUpdateHandler extends Handler {

    final GonglueZoneActivity activity;

    ZoneUpdateHandler(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
            this.activity.loadMoreLists1();
    }
}
