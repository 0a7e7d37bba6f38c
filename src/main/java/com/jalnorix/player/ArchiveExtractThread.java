/*
 * Copies a save's data and optional backup files after root preparation, zips the extract
 * directory into the output path, and reports the outcome through the static
 * AppContext.backupState. Two root-shell copy trees run first; when closeShell returns false,
 * nothing is copied and the code is -1. Any exception gives 1, and a normal finish gives 0 unless
 * backupState was 2, in which case the output is deleted. The finally block sends the code with
 * outputDir as obj, and it resets backupState to 3 only when a handler exists.
 */
package com.jalnorix.player;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.ZipUtil;
import com.jalnorix.player.util.root.RootShell;

import java.io.File;

/**
 * 恢复存档
 */
class ArchiveExtractThread extends Thread {

	final AppContext context;
	final String sourcePath;
	final String targetPath;
	final String backupPath;
	final String backupTarget;
	final String extractDir;
	final String outputDir;
	final String[] fileNames;
	final Handler handler;

	ArchiveExtractThread(AppContext context, String sourcePath,
			String targetPath, String backupPath, String backupTarget,
			String[] fileNames, String extractDir, String outputDir,
			Handler handler) {
		this.context = context;
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
		this.backupPath = backupPath;
		this.backupTarget = backupTarget;
		this.fileNames = fileNames;
		this.extractDir = extractDir;
		this.outputDir = outputDir;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			RootShell rootShell = RootShell.getInstance();
			rootShell.chmodCopyTree(sourcePath, targetPath);
			rootShell.chmodCopyTree(backupPath, backupTarget);
			if (rootShell.closeShell()) {
				// AppContext.backupState is also the result code. It is set to 3 here, and only
				// code outside this method can change it to 2 before the check below.
				AppContext.backupState = 3;
				FileUtils.copyFiles(sourcePath, targetPath, fileNames);
				File fileBackup = new File(backupPath);
				// The backup copy is optional: a missing backupPath is skipped and does not change
				// the result code.
				if (fileBackup.exists()) {
					FileUtils.copy(backupPath, backupTarget);
				}
				ZipUtil.zip(extractDir, outputDir);
				if (AppContext.backupState != 2) {
					AppContext.backupState = 0;
				}
				if (AppContext.backupState == 2) {
					FileUtils.deleteFile(outputDir);
				}
				// The staging directory is removed whether the zip was kept or deleted.
				FileUtils.deleteFile(extractDir);
			} else {
				AppContext.backupState = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.backupState = 1;
		} finally {
			Message msg = new Message();
			if (handler != null) {
				msg.what = AppContext.backupState;
				msg.obj = outputDir;
				handler.sendMessage(msg);
				AppContext.backupState = 3;
			}
		}
	}
}
