/*
 * Broadcast receiver that, each time it fires, brings the detail activity's current plugin up to
 * date and swaps the second footer button's image to match. The activity's type picks the path:
 * type 0 goes through checkArchive, and types 1 and 2 go through updateDownloadState. A null
 * pluginInfo, or any other type, leaves the screen unchanged.
 */
package com.jalnorix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CundangDownloadReceiver extends BroadcastReceiver {

    final CundangDetailActivity activity;

    public CundangDownloadReceiver(CundangDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.activity.pluginInfo != null) {
            // isdownload is read only after checkArchive has run, so the use or download image
            // reflects that check.
            if (this.activity.type == 0) {
                this.activity.checkArchive(this.activity.pluginInfo);
                if (this.activity.pluginInfo.isdownload) {
                    this.activity.footButton2.setImageResource(R.drawable.selector_footbtn_use);
                } else {
                    this.activity.footButton2.setImageResource(R.drawable.selector_footbtn_down);
                }
            } else {
                // Types 1 and 2 share one path that uses the open and setup images; these differ
                // from the use and download images for type 0.
                if (this.activity.type == 1 || this.activity.type == 2) {
                    this.activity.updateDownloadState(this.activity.pluginInfo);
                    if (this.activity.pluginInfo.isdownload) {
                        this.activity.footButton2.setImageResource(R.drawable.selector_footbtn_open);
                    } else {
                        this.activity.footButton2.setImageResource(R.drawable.selector_footbtn_setup);
                    }
                }
            }
        }
    }

}
