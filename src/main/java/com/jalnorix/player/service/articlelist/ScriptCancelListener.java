package com.jalnorix.player.service.articlelist;

import android.view.View;

/**
 * Cancel in the file browser: back to the record panel.
 */
class ScriptCancelListener implements View.OnClickListener {
    final KeyScriptPanel owner;

    ScriptCancelListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.handler.sendEmptyMessage(317);
    }
}
