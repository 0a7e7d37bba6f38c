/*
 * Restores packaged app data: it checks that a properties file and an archive exist, extracts the
 * archive with TarGzUtil into extractDir, and copies the staged data directory into place after
 * root preparation, plus the staged external directory when has_external_data is 1. The handler
 * receives 0 when copying starts, 1 when done, -2 when either file is missing, and -1 when
 * closeShell fails or anything throws. After the copy, a second shell repeats the tree step and
 * extractDir is deleted.
 */
package com.jalnorix.player;

import android.os.Handler;

import com.jalnorix.player.util.TarGzUtil;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.PropertiesFile;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.root.RootShell;

import java.io.File;

/**
 * 覆盖数据
 */
class PackageInstallThread extends Thread {

	final AppContext context;
	final String propertiesPath;
	final String archivePath;
	final Handler handler;
	final String extractDir;
	final String stagedDataDir;
	final String dataDir;
	final String stagedExternalDir;
	final String externalDir;

	PackageInstallThread(AppContext context, String propertiesPath,
			String archivePath, Handler handler, String extractDir,
			String stagedDataDir, String dataDir, String stagedExternalDir,
			String externalDir) {
		this.context = context;
		this.propertiesPath = propertiesPath;
		this.archivePath = archivePath;
		this.handler = handler;
		this.extractDir = extractDir;
		this.stagedDataDir = stagedDataDir;
		this.dataDir = dataDir;
		this.stagedExternalDir = stagedExternalDir;
		this.externalDir = externalDir;
	}

	@Override
	public void run() {
		try {
			// 判断路径
			File propertiesFile = new File(propertiesPath);
			File archiveFile = new File(archivePath);
			// Both files must exist, otherwise the handler gets -2 and nothing is
			// copied.
			if (propertiesFile.exists() && archiveFile.exists()) {
				PropertiesFile ps = PropertiesFile.load(propertiesPath);
				// Read from the properties file before any copying; only the value 1 also
				// copies stagedExternalDir to externalDir.
				int hasExternalData = StringUtils.toInt(ps
						.get("has_external_data"));
				// 开始覆盖数据
				handler.sendEmptyMessage(0);
				FileUtils.ensureDirectory(extractDir);
				TarGzUtil.extract(archiveFile, extractDir);
				RootShell rootShell = RootShell.getInstance();
				// Only the data directory goes through chmodCopyTree before closeShell; the
				// external copy gets no root preparation.
				rootShell.chmodCopyTree(stagedDataDir, dataDir);
				if (rootShell.closeShell()) {
					FileUtils.copy(stagedDataDir, dataDir);
					if (hasExternalData == 1) {
						FileUtils.copy(stagedExternalDir, externalDir);
					}
					// A fresh shell instance runs the same tree step once the files are in place;
					// its closeShell result is not checked, so 1 is sent either way.
					RootShell rootShell2 = RootShell.getInstance();
					rootShell2.chmodCopyTree(stagedDataDir, dataDir);
					rootShell2.closeShell();
					FileUtils.deleteFile(extractDir);
					// 覆盖完成
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(-1);
				}
			} else {
				// 源数据不存在
				handler.sendEmptyMessage(-2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception thrown after the 0 message means the handler sees 0 followed by -1.
			handler.sendEmptyMessage(-1);
		}
	}

}
