package com.jalnorix.player.service.articlelist;

import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.adapter.KeyscriptAdapter;
import com.jalnorix.player.util.FileUtils;

/**
 * The list's "delete" button: deletes the selected script and lists the rest.
 */
class ScriptDeleteListener implements View.OnClickListener {
    final KeyScriptPanel owner;

    ScriptDeleteListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        if (!KeyscriptAdapter.hasSelection)
            return;
        String path = AppContext.getInstance().appInfo.getGameInfo().keysprits
                .get(KeyScriptPanel.selectedIndex).getScriptPath();
        FileUtils.deleteFile(path);
        if (path.equals(ReplayClickListener.scriptPath))
            ReplayClickListener.scriptPath = null;
        KeyscriptAdapter.hasSelection = false;
        owner.loadRecordList();
        owner.scriptAdapter.setSelectedPosition(-1);
    }
}
