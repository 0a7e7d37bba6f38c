package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.Toast;

/**
 * Closes the window (100) and replays the current script: the one last saved or imported.
 */
class ReplayClickListener implements View.OnClickListener {
    /**
     * The script the replay button plays; set by SaveScriptListener and ScriptImportListener.
     */
    static String scriptPath = null;
    final KeyScriptPanel owner;

    ReplayClickListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        if (scriptPath == null) {
            Toast.makeText(owner.context, "没有可回放的脚本", Toast.LENGTH_SHORT).show();
            return;
        }
        owner.handler.sendEmptyMessage(100);
        new ScriptReplayThread(scriptPath).start();
    }
}
