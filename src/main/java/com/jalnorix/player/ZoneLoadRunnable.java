/*
 * Runnable that loads the zone activity's channel lists and then sends empty message 0 to the
 * activity's handler, so the handler runs only after loading returns.
 */
package com.jalnorix.player;

class ZoneLoadRunnable implements Runnable {

    final GonglueZoneActivity activity;

    ZoneLoadRunnable(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadChannelLists();
        this.activity.handler.sendEmptyMessage(0);
    }

}
