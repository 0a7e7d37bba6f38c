/*
 * Refreshes the home activity's package loader off the UI thread and copies its lists onto the
 * activity. It sends the installed apps to the handler as a JSON array of name, package and
 * version entries.
 */
package com.jalnorix.player.center;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.AppListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取已安装应用线程
 */
class InstalledPackagesThread extends Thread {
	
	final CenterHomeActivity activity;
	
	final Handler handler;
	
	InstalledPackagesThread(CenterHomeActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void run() {		
		Message msg = new Message();
		try {
			activity.packageLoader.refresh();
			activity.installedApps = activity.packageLoader.installedApps;
			// allApps is assigned the same installedApps list, so the JSON covers installed apps,
			// not updatableApps.
			activity.allApps = activity.packageLoader.installedApps;
			activity.updatableApps = activity.packageLoader.updatableApps;
			List<AppListEntry> list = new ArrayList<AppListEntry>();
			for (AppInfo app : activity.allApps) {
				AppListEntry item = new AppListEntry();
				item.name = app.getAppName();
				item.pkgname = app.getPackageName();
				item.version = app.getAppVersion();
				list.add(item);
			}
			msg.what = 1;
			// 列表转为JSON
			msg.obj = new com.google.gson.Gson().toJson(list);
		} catch (Exception e) {
			// Any exception, including one from refresh, gives what 0 with no obj. A message is
			// always sent.
			msg.what = 0;
			e.printStackTrace();
		}
		handler.sendMessage(msg); 
	}
}
