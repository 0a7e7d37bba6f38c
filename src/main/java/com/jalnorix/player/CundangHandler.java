/*
 * Maps the what code of each incoming message to one of four toast strings, shown with the
 * application instance as context. Codes -2, -1 and 0 each have their own text.
 */
package com.jalnorix.player;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.util.ToastUtil;

class CundangHandler extends Handler {
    final AppContext context;
    CundangHandler(AppContext context) {
        this.context = context;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -2) {
            ToastUtil.showToast(AppContext.instance, R.string.txt_notfoundcundang);
        } else if (msg.what == -1) {
            ToastUtil.showToast(AppContext.instance, R.string.txt_covercundangfail);
        } else if (msg.what == 0) {
            ToastUtil.showToast(AppContext.instance, R.string.txt_cundangunziping);
        } else {
            ToastUtil.showToast(AppContext.instance, R.string.txt_covercundangsuccess);
        }
    }
}
