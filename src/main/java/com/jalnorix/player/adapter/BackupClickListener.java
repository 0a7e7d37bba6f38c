/*
 * Handles the open button of a backup row: it reads the row position from the view tag, then
 * either reports that the backup's file is missing or asks before restoring it.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.Backups;

import java.io.File;

/**
 * 打开游戏存档
 * */
class BackupClickListener implements View.OnClickListener {
	final BackupsAdapter owner;
	BackupClickListener(BackupsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position=(Integer) v.getTag();
		Backups backup=owner.backups.get(position);
		
		if(!new File(backup.getPath()).exists()){
			owner.showMissingDialog(backup,position);
		}else{
			owner.showRestoreTip(backup);
		}
	}
}
