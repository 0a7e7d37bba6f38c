/*
 * When clicked, starts a background RecordTask for the panel and at once sends message 321 to the
 * panel's handler, without waiting for the task to finish.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;

import com.jalnorix.player.util.Logger;

class RecordClickListener implements View.OnClickListener {
    final KeyScriptPanel owner;

    RecordClickListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        Logger.log("kete", "Recocrd");
        new RecordTask(this.owner).execute(new Void[0]);
        this.owner.handler.sendEmptyMessage(321);
    }
}
