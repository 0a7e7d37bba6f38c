/*
 * Refreshes the storage helper on a worker thread, copies its installed, updatable and pending
 * lists onto the shared AppContext, and sends the updatable apps as compressed JSON to the cache
 * manager. The apps the cache manager matches then replace context.allApps, and the optional
 * handler gets what 0 once that list is filled.
 */
package com.jalnorix.player;

import android.os.Handler;

import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.AppListEntry;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.util.ZipUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户安装的app列表
 */
class AppListSaveThread extends Thread {

	final AppContext context;
	final Handler handler;

	AppListSaveThread(AppContext context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		// refresh must run first, because the three assignments below take whatever lists it
		// leaves on the helper.
		context.storageHelper.refresh();
		context.installedApps = context.storageHelper.installedApps;
		context.updatableApps = context.storageHelper.updatableApps;
		context.pendingApps = context.storageHelper.pendingApps;
		List<AppListEntry> infos = new ArrayList<AppListEntry>();
		// Only the updatable list is sent, and each entry keeps just name, package name and
		// version; two updatable apps give a JSON array of two objects.
		for (AppInfo appInfo : context.updatableApps) {
			AppListEntry info = new AppListEntry();
			info.name = appInfo.getAppName();
			info.pkgname = appInfo.getPackageName();
			info.version = appInfo.getAppVersion();
			infos.add(info);
		}
		com.google.gson.Gson gson = new com.google.gson.Gson();
		String json = gson.toJson(infos);
		infos.clear();
		Logger.log(false, "USER_APP_JSON:" + json);
		byte[] data = null;
		try {
			// If compression fails, data stays null and fetchGames still receives it.
			data = ZipUtil.compress(json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		context.cacheManager.fetchGames(data);
		List<AppInfo> cacheInfos = context.cacheManager
				.matchInstalledApps(context.updatableApps);
		context.allApps.clear();
		context.allApps.addAll(cacheInfos);
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

}
