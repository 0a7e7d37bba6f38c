/*
 * Click handler owned by a KeyScriptPanel: it clears a static selection flag, switches the panel's
 * mode, and then posts a message to the panel's handler, in that order.
 */
package com.jalnorix.player.service.articlelist;

import android.os.Message;
import android.view.View;

import com.jalnorix.player.adapter.KeyscriptAdapter;

/**
 * The script list button: lists the saved scripts (import mode) and shows that list, with a 317
 * whose arg1 is 317 so the window keeps the list instead of rebuilding the record panel.
 */
class ShowScriptListListener implements View.OnClickListener {
    final KeyScriptPanel owner;

    ShowScriptListListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // hasSelection is static, so this reset reaches every KeyscriptAdapter, not only the one
        // this panel shows.
        KeyscriptAdapter.hasSelection = false;
        owner.showMode(owner.mode_script_import);
        Message msg = owner.handler.obtainMessage(317);
        msg.arg1 = 317;
        owner.handler.sendMessage(msg);
    }
}
