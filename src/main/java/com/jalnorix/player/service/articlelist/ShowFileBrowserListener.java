package com.jalnorix.player.service.articlelist;

import android.os.Message;
import android.view.View;

/**
 * The import button: shows the file browser (copy mode) from the app's SD folder, with a 317
 * whose arg1 is 317 so the window keeps it.
 */
class ShowFileBrowserListener implements View.OnClickListener {
    final KeyScriptPanel owner;

    ShowFileBrowserListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.showMode(owner.mode_script_copy);
        Message msg = owner.handler.obtainMessage(317);
        msg.arg1 = 317;
        owner.handler.sendMessage(msg);
    }
}
