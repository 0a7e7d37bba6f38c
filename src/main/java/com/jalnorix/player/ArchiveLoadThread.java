/*
 * Loads one archive by id from the settings store off the main thread and posts it to the handler:
 * what 0 with the archive as obj, or what 1 with a null obj when getArchive throws. No message is
 * sent when the handler is null.
 */
package com.jalnorix.player;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.json.GameInfo;

/**
 * 载入存档
 */
class ArchiveLoadThread extends Thread {

	final AppContext context;
	final int archiveId;
	final Handler handler;

	ArchiveLoadThread(AppContext context, int archiveId, Handler handler) {
		this.context = context;
		this.archiveId = archiveId;
		this.handler = handler;
	}

	@Override
	public void run() {
		GameInfo.Archive archive = null;
		int state = 0;
		try {
			archive = context.settingsStore.getArchive(archiveId);
		} catch (Exception e) {
			e.printStackTrace();
			state = 1;
		} finally {
			if (handler != null) {
				Message msg = new Message();
				msg.what = state;
				msg.obj = archive;
				handler.sendMessage(msg);
			}
		}
	}

}
