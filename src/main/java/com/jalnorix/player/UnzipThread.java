package com.jalnorix.player;

import android.os.Handler;

import com.jalnorix.player.util.ZipUtil;

import java.io.File;

class UnzipThread extends Thread {
	String targetDir;
	String zipPath;
	Handler handler;

	final AppContext context;

	UnzipThread(AppContext context, String targetDir, String zipPath,
			Handler handler) {
		this.context = context;
		this.targetDir = targetDir;
		this.zipPath = zipPath;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			File dir = new File(targetDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			ZipUtil.unzip(zipPath, targetDir);
			// The target folder is made first. The handler gets 1 (with the folder) after
			// unzipping and -1 on any exception.
			handler.obtainMessage(1, targetDir).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1);
		}
	}
}
