package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.Backups;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.widget.BackupTaskDialog;

/**
 * Opens the backup dialog for the game whose row was tapped.
 */
class GameBackupClickListener implements View.OnClickListener {

    final BackupListAdapter owner;

    GameBackupClickListener(BackupListAdapter listener){
        owner = listener;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold the row position as an Integer. A missing tag fails on
        // unboxing.
        int position = (Integer) v.getTag();
        GameInfo backup = (GameInfo) owner.games.get(position);
        Backups info = new Backups();
        info.setName(backup.name);
        info.setIcon(backup.icon);
        info.setPkname(backup.pkgname);
        // Expects the package to be installed; the version code is read directly from its package
        // info.
        info.setVersion(AppContext.getInstance().getPackageInfoOrNull(backup.pkgname).versionCode);
        // The game id is stored as a string, e.g. 42 becomes "42".
        info.setGameid(backup.id + "");
        BackupTaskDialog dialog = new BackupTaskDialog(owner.context, info, 0);
        dialog.show();
    }
    
}
