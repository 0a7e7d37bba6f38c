/*
 * Restores a backup: after a root shell prepares the data and backup trees, it unzips the Backups
 * archive into extractDir, copies sourcePath to targetPath and backupPath to backupTarget, then
 * deletes the extracted fileName entry. The handler, if present, gets what 0 on success, -1 when
 * closeShell returns false, and 1 on any exception.
 */
package com.jalnorix.player;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.json.Backups;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.ZipUtil;
import com.jalnorix.player.util.root.RootShell;

/**
 * 导入备份
 */
class BackupImportThread extends Thread {

	final AppContext context;
	final String sourcePath;
	final String targetPath;
	final String backupPath;
	final String backupTarget;
	final Backups backups;
	final String extractDir;
	final String fileName;
	final Handler handler;

	BackupImportThread(AppContext context, String sourcePath,
			String targetPath, String backupPath, String backupTarget,
			Backups backups, String extractDir, String fileName, Handler handler) {
		this.context = context;
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
		this.backupPath = backupPath;
		this.backupTarget = backupTarget;
		this.backups = backups;
		this.extractDir = extractDir;
		this.fileName = fileName;
		this.handler = handler;
	}

	@Override
	public void run() {
		int state = 0;
		try {
			RootShell rootShell = RootShell.getInstance();
			rootShell.chmodCopyTree(sourcePath, targetPath);
			rootShell.chmodCopyTree(backupPath, backupTarget);
			if (rootShell.closeShell()) {
				ZipUtil.unzip(backups.getPath(), extractDir);// 解压缩
				FileUtils.copy(sourcePath, targetPath);
				FileUtils.copy(backupPath, backupTarget);
				// Only extractDir/fileName is deleted, so anything else in extractDir stays
				// behind.
				FileUtils.deleteFile(extractDir + "/" + fileName);
			} else {
				state = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			state = 1;
		} finally {
			if (handler != null) {
				Message msg = new Message();
				msg.what = state;
				handler.sendMessage(msg);
			}
		}
	}
}
