/*
 * Unzips an archive into a directory on its own thread and reports the outcome to the given
 * Handler. The Handler gets message 1 after the unzip returns, or -1 when anything in run throws.
 */
package com.jalnorix.player;

import android.os.Handler;

import com.jalnorix.player.util.ZipUtil;

import java.io.File;

/**
 * 解压到目录
 */
class ArchiveUnzipThread extends Thread {

	final AppContext context;
	final String targetDir;
	final String zipPath;
	final Handler handler;

	ArchiveUnzipThread(AppContext context, String targetDir, String zipPath,
			Handler handler) {
		this.context = context;
		this.targetDir = targetDir;
		this.zipPath = zipPath;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			File cacheDir = new File(targetDir);
			// The target directory is created before unzipping; the mkdirs result is not checked,
			// so any failure surfaces only through the catch.
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// zipPath is the unzip source.
			// targetDir is created first as the target directory.
			ZipUtil.unzip(zipPath, targetDir);
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1);
		}
	}

}
