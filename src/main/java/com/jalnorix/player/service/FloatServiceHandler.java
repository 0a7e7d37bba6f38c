package com.jalnorix.player.service;

import android.os.Handler;
import android.os.Message;

/**
 * AppContext.handler: 310-319 and 324 switch the window's panel (showing the window if it was
 * closed, as after a screenshot); 100, and 0 after an activity was opened, close the window back
 * to the button; 321 hides it while a key script is recorded.
 */
class FloatServiceHandler extends Handler {
    final FloatViewService service;

    FloatServiceHandler(FloatViewService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 100:
            case 321:
                service.closeWindow();
                break;
            default:
                if ((msg.what >= 310 && msg.what <= 319) || msg.what == 324) {
                    service.showWindow(false);
                    service.floatingWindow.handleMessage(msg);
                }
                break;
        }
    }
}
