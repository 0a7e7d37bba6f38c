package com.jalnorix.player;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.util.ToastUtil;

class DataPacketHandler extends Handler {
    final AppContext appContext;

    DataPacketHandler(AppContext appContext){
        this.appContext = appContext;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == -1 reports failure. Every other value, including 0, shows the success
        // toast.
        if (msg.what == -1) ToastUtil.showToast(AppContext.instance, R.string.txt_datapacket_fail);
        else ToastUtil.showToast(AppContext.instance, R.string.txt_datapacket_success);
    }
}
