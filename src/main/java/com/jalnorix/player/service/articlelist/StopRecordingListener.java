/*
 * Cancel handler of the save panel: it stops any running RecordTask, removes what was recorded at
 * the record path, and then posts a message to the owner's handler.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;

import com.jalnorix.player.util.FileUtils;

/**
 * Save panel cancel: drops the recording and goes back to the record panel.
 */
class StopRecordingListener implements View.OnClickListener {
    final KeyScriptPanel owner;

    StopRecordingListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        if (RecordTask.current != null) {
            RecordTask.current = null;
            RecordTask.killRecorder();
        }
        // The file is deleted even when no task was running, so a recording that already finished
        // is discarded too.
        FileUtils.deleteFile(RecordTask.getRecordPath());
        owner.handler.sendEmptyMessage(317);
    }
}
