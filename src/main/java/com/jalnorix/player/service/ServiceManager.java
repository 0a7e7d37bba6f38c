package com.jalnorix.player.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's background service, the host of the in-game floating button and window.
 */
public class ServiceManager {

    public static void start(Context context) {
        context.startService(new Intent(context, FloatViewService.class));
    }
}
