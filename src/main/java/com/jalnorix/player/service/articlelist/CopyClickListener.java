/*
 * When clicked, copies the file at the panel's copySrc to the static KeyScriptPanel.copyTarget
 * path, shows a long toast with the result, then sets copyDone and sends message 317 to the
 * panel's handler.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.Toast;

import com.jalnorix.player.R;
import com.jalnorix.player.util.FileUtils;

import java.io.File;
import java.io.IOException;

class CopyClickListener implements View.OnClickListener {
    final KeyScriptPanel owner;

    CopyClickListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        File source = new File(owner.copySrc);
        File target = new File(KeyScriptPanel.copyTarget);
        try {
            FileUtils.copyFile(source, target);
            Toast.makeText(owner.context, owner.context.getString(R.string.key_script_toast_msg_copy_ok), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(owner.context, owner.context.getString(R.string.key_script_toast_msg_copy_error), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        // Runs after both the success branch and the failure branch, so the flag and the message
        // mean that a copy attempt finished, not that it worked; initRecordPanel resets the flag
        // to false.
        KeyScriptPanel.copyDone = true;
        owner.handler.sendEmptyMessage(317);
    }
}
