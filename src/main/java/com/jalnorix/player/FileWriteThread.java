package com.jalnorix.player;

import android.os.Handler;

import com.jalnorix.player.util.ZipUtil;

import java.io.File;

/**
 * 解压到目录
 */
class FileWriteThread extends Thread {

	final AppContext context;
	final String filePath;
	final String content;
	final Handler handler;

	FileWriteThread(AppContext context, String filePath, String content,
			Handler handler) {
		this.context = context;
		this.filePath = filePath;
		this.content = content;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			File cacheDir = new File(filePath);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// content is passed as the unzip source, the argument a backup path fills elsewhere.
			// filePath is created first as the target directory.
			ZipUtil.unzip(content, filePath);
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1);
		}
	}

}
