/*
 * Applies download progress messages to the UI. Each message bundle carries an int "schedule"
 * percentage and a serialized DownloadInfo, whose holder row shows the value, so 42 appears as
 * "42%".
 */
package com.jalnorix.player.adapter;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.json.DownloadInfo;

class DownloadProgressHandler extends Handler {

    final DownloadListAdapter owner;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on the thread that owns the row views.
     */
    DownloadProgressHandler(DownloadListAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        int progress = msg.getData().getInt("schedule"); //当前下载进度
        DownloadInfo info = (DownloadInfo) msg.getData().getSerializable("data");
        info.getHolder().schedule.setText(progress + "%");
    }

}
