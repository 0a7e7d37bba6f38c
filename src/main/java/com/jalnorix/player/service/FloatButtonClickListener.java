package com.jalnorix.player.service;

import android.view.View;

import com.jalnorix.player.service.articlelist.RecordTask;

/**
 * A tap on the floating button: while a key script is being recorded it stops the recording
 * (the task then asks for the save panel, 324); otherwise it opens the window.
 */
class FloatButtonClickListener implements View.OnClickListener {
    final FloatViewService service;

    FloatButtonClickListener(FloatViewService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        if (RecordTask.isRecording()) {
            RecordTask.stopRecording();
        } else {
            service.showWindow(true);
        }
    }
}
