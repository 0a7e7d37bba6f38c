/*
 * Uploads a save backup: it builds a PluginUploadJson from the Backups fields, compresses it,
 * uploads it with the backup file through the settings store, and parses the reply as a
 * GameInfo.Archive. The handler gets what 0 with the archive, or 1 with null on an exception. If
 * AppContext.loadState is 2 at the end, the code becomes 2 and loadState is reset to 0, overriding
 * either result.
 */
package com.jalnorix.player;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.json.Backups;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.json.PluginUploadJson;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.ZipUtil;

import java.io.File;
import java.io.IOException;

/**
 * 上传存档
 */
class PluginUploadTask extends AsyncTask<Void, Void, Void> {

	final AppContext context;
	private Backups backups;
	private Handler handler;

	public PluginUploadTask(AppContext context, Backups backups, Handler handler) {
		this.context = context;
		this.backups = backups;
		this.handler = handler;
	}

	@Override
	protected Void doInBackground(Void... params) {
		GameInfo.Archive archive = null;
		int state = 0;
		try {
			PluginUploadJson puj = new PluginUploadJson();
			// cat 3 and status -100 are fixed for every upload.
			puj.cat = 3;
			puj.descript = backups.getDescribe();
			puj.icon = backups.getIcon();
			puj.name = backups.getName();
			puj.pkgname = backups.getPkname();
			puj.status = -100;
			puj.version = backups.getVersion();
			puj.game_id = backups.getGameid();
			com.google.gson.Gson gson = new com.google.gson.Gson();
			String json = gson.toJson(puj);
			Logger.log(false, "USER_APP_JSON:" + json);
			byte[] data = null;
			try {
				data = ZipUtil.compress(json);
			} catch (IOException e) {
				e.printStackTrace();
			}
			File dataFile = new File(backups.getPath());
			String result = context.settingsStore.upload(data, dataFile);
			archive = (GameInfo.Archive) FileUtils.parseJson(
					result.getBytes(), GameInfo.Archive.class);
		} catch (Exception e) {
			e.printStackTrace();
			state = 1;
		} finally {
			// 处理上传数据
			if (handler != null) {
				// loadState is checked and reset only when a handler exists; with no handler it
				// stays 2.
				if (AppContext.loadState == 2) {
					state = 2;
					AppContext.loadState = 0;
				}
				Message msg = new Message();
				msg.what = state;
				msg.obj = archive;
				handler.sendMessage(msg);
			}
		}
		return null;
	}
}
