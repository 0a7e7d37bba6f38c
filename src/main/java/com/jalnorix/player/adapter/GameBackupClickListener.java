/*
 * Starts a backup of a game from the backup list. The clicked view's tag gives the row index into
 * the owning adapter's games list. If the package is still installed, a Backups record is built
 * from the game fields and the installed version code, then shown in a BackupTaskDialog. Otherwise
 * a toast asks the user to install the game first.
 */
package com.jalnorix.player.adapter;

import android.content.pm.PackageInfo;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.Backups;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.BackupTaskDialog;

class GameBackupClickListener implements View.OnClickListener {

    final BackupListAdapter owner;

    GameBackupClickListener(BackupListAdapter adapter){
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer row index, or the cast and unboxing fail.
        int position = (Integer) v.getTag();
        GameInfo game = owner.games.get(position);
        // A game removed since the list was built has no data to back up.
        PackageInfo installed = AppContext.getInstance().getPackageInfoOrNull(game.pkgname);
        if (installed == null) {
            ToastUtil.showToast(owner.context, "请先安装'" + game.name + "'游戏");
            return;
        }
        Backups info = new Backups();
        info.setName(game.name);
        info.setIcon(game.icon);
        info.setPkname(game.pkgname);
        // The version code is read from the installed package's info.
        info.setVersion(installed.versionCode);
        info.setGameid(game.id + "");
        BackupTaskDialog dialog = new BackupTaskDialog(owner.context, info, 0);
        dialog.show();
    }
    
}
