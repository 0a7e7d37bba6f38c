/*
 * Copies dataSource into targetPath and sourcePath into externalDir once a root shell has prepared
 * both destination trees, then reports a result code to the optional handler. The code is 0 on
 * success, -1 when closeShell returns false (then no file is copied), and -3 on any exception.
 */
package com.jalnorix.player;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.root.RootShell;

/**
 * 覆盖存档
 */
class BackupCopyThread extends Thread {

	final AppContext context;
	final String sourcePath;
	final String targetPath;
	final String externalDir;
	final String dataSource;
	final Handler handler;

	BackupCopyThread(AppContext context, String sourcePath,
			String targetPath, String externalDir, String dataSource,
			Handler handler) {
		this.context = context;
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
		this.externalDir = externalDir;
		this.dataSource = dataSource;
		this.handler = handler;
	}

	@Override
	public void run() {
		int state = 0;
		try {
			RootShell rootShell = RootShell.getInstance();
			rootShell.chmodCopyTree(sourcePath, targetPath);
			rootShell.chmodCopyTree(sourcePath, externalDir);
			if (rootShell.closeShell()) {
				FileUtils.copy(dataSource, targetPath);
				FileUtils.copy(sourcePath, externalDir);
			} else {
				state = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			state = -3;
		} finally {
			if (handler != null) {
				Message msg = new Message();
				msg.what = state;
				handler.sendMessage(msg);
			}
		}
	}
}
