/*
 * Builds app lists from PackageManager.getInstalledPackages. Each package becomes one AppInfo,
 * which goes into installedApps and also into exactly one of pendingApps or updatableApps. refresh
 * fills local lists and assigns the fields only at the end, so each field moves from its old list
 * to a complete new one, and lists handed out earlier keep their old content.
 */
package com.jalnorix.player.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalnorix.player.json.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the installed packages from the package manager: installedApps holds every package,
 * updatableApps the ones the user installed (or updated, for system apps), pendingApps the other
 * system apps.
 */
public class PackageLoader {

	private final Context context;

	/**
	 * These lists are empty until the first refresh, and refresh replaces them instead of clearing
	 * them.
	 */
	public List<AppInfo> installedApps = new ArrayList<AppInfo>();
	public List<AppInfo> updatableApps = new ArrayList<AppInfo>();
	public List<AppInfo> pendingApps = new ArrayList<AppInfo>();

	public PackageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Rebuilds the three lists as new lists.
	 */
	public void refresh() {
		List<AppInfo> installed = new ArrayList<AppInfo>();
		List<AppInfo> updatable = new ArrayList<AppInfo>();
		List<AppInfo> pending = new ArrayList<AppInfo>();
		PackageManager pm = context.getPackageManager();
		for (PackageInfo pi : pm.getInstalledPackages(0)) {
			ApplicationInfo ai = pi.applicationInfo;
			AppInfo app = new AppInfo();
			app.setPackageName(pi.packageName);
			app.setAppVersion(pi.versionName);
			if (ai != null) {
				// Label and icon are loaded only when application info exists; without it the
				// AppInfo keeps only the package name and version.
				app.setAppName(ai.loadLabel(pm).toString());
				app.setDrawable(ai.loadIcon(pm));
			}
			installed.add(app);
			// A system app that has not been updated goes to pending; an updated system app, a
			// user app, or a package without application info goes to updatable.
			if (ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
					&& (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
				pending.add(app);
			else
				updatable.add(app);
		}
		installedApps = installed;
		updatableApps = updatable;
		pendingApps = pending;
	}
}
