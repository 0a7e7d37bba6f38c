/*
 * Turns the result of unpacking a data packet into user feedback: a failure or success toast and,
 * on success, the handbook page for the unpacked packet.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.util.ToastUtil;

class DataPacketHandler extends Handler {
    final AppContext appContext;

    /**
     * Handler's no-argument constructor binds this handler to the Looper of the constructing
     * thread, so that thread must have a Looper and handleMessage runs on it.
     */
    DataPacketHandler(AppContext appContext){
        this.appContext = appContext;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == -1 reports failure. Every other value, including 0, shows the success
        // toast and opens the unpacked handbook.
        if (msg.what == -1) ToastUtil.showToast(AppContext.instance, R.string.txt_datapacket_fail);
        else {
            ToastUtil.showToast(AppContext.instance, R.string.txt_datapacket_success);
            // msg.obj must be a String or null, or the cast throws. Android requires
            // FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is not an
            // Activity.
            appContext.startActivity(new Intent(appContext, PageHandBookActivity.class)
                    .putExtra("DataPacketUrl", (String) msg.obj).putExtra("handbook", 1)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
