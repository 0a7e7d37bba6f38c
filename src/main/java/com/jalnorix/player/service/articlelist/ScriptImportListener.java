package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.Toast;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.adapter.KeyscriptAdapter;
import com.jalnorix.player.json.GameInfo;

/**
 * The list's "import" button: the selected script becomes the one the replay button plays; back
 * to the record panel.
 */
class ScriptImportListener implements View.OnClickListener {
    final KeyScriptPanel owner;

    ScriptImportListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        if (!KeyscriptAdapter.hasSelection)
            return;
        GameInfo.Keysprite script = AppContext.getInstance().appInfo.getGameInfo().keysprits
                .get(KeyScriptPanel.selectedIndex);
        ReplayClickListener.scriptPath = script.getScriptPath();
        KeyscriptAdapter.hasSelection = false;
        Toast.makeText(owner.context, "已导入：" + script.getScriptName(), Toast.LENGTH_SHORT).show();
        owner.handler.sendEmptyMessage(317);
    }
}
