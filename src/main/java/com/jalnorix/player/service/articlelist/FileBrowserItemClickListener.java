package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * File browser row: a folder (or the up row) is opened; a file is picked as the copy source, to
 * be copied into the records folder under its own name.
 */
class FileBrowserItemClickListener implements AdapterView.OnItemClickListener {
    final KeyScriptPanel owner;

    FileBrowserItemClickListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<GameInfo.Keysprite> items = AppContext.getInstance().appInfo.getGameInfo().keysprits;
        File file = new File(items.get(position).getScriptPath());
        if (file.isDirectory()) {
            items.clear();
            owner.loadScripts(file.getPath());
            owner.scriptAdapter.setSelectedPosition(-1);
        } else {
            owner.copySrc = file.getPath();
            KeyScriptPanel.copyTarget = FileUtils.getRootPath() + "/records/" + file.getName();
            owner.scriptAdapter.setSelectedPosition(position);
        }
    }
}
