/*
 * Static queries against TelephonyManager, Settings.Secure and ActivityManager.
 * getRunningProcesses and killProcesses work as a pair: the first lists the processes of other
 * apps, leaving out a keep list and this app, and the second asks the activity manager to kill the
 * background processes of every package in such a list. Processes are matched both by process name
 * and by the packages they host.
 */
package com.jalnorix.player.util;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Device and process information: device id, system properties, running apps, memory.
 */
public class PackageUtils {

	/**
	 * The phone's device id, else the Android id when the phone state can't be read; "0" when
	 * neither is known.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, such as a missing phone-state permission, is logged and leaves id
			// null, so the Android id fallback below runs.
			id = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (StringUtils.isEmpty(id))
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// When both sources are empty the result is "0", so callers always get non-empty text.
		return StringUtils.isEmpty(id) ? "0" : id;
	}

	/**
	 * The value of a system property (android.os.SystemProperties, as getprop shows it; "" when
	 * unset), or null when it can't be read.
	 */
	public static String getSystemProperty(String key) {
		try {
			// SystemProperties is a hidden class, so it is reached by reflection; any failure
			// along the way, such as a missing class or method, gives null.
			return (String) Class.forName("android.os.SystemProperties")
					.getMethod("get", String.class).invoke(null, key);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isAppRunning(Context context, String pkg) {
		List<ActivityManager.RunningAppProcessInfo> procs = getActivityManager(context).getRunningAppProcesses();
		// getRunningAppProcesses can return null, which is treated as no process running.
		if (procs == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo proc : procs) {
			// A process counts when it is named after the package or hosts the package in its
			// pkgList.
			if (pkg.equals(proc.processName)
					|| (proc.pkgList != null && Arrays.asList(proc.pkgList).contains(pkg)))
				return true;
		}
		return false;
	}

	/**
	 * Available memory in bytes.
	 */
	public static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		getActivityManager(context).getMemoryInfo(info);
		return info.availMem;
	}

	/**
	 * The running processes of other apps, leaving out this app and the packages in keep.
	 */
	public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context, String[] keep) {
		List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		List<ActivityManager.RunningAppProcessInfo> procs = getActivityManager(context).getRunningAppProcesses();
		if (procs == null)
			return result;
		// The keep array is copied into a growable list because Arrays.asList is fixed-size and
		// add would throw on it.
		List<String> kept = new ArrayList<String>(Arrays.asList(keep));
		kept.add(context.getPackageName());
		for (ActivityManager.RunningAppProcessInfo proc : procs) {
			// A process is skipped when its name or any package it hosts is kept; for example,
			// keep {"a.b"} drops a process named "x" that hosts "a.b".
			boolean skip = kept.contains(proc.processName);
			if (proc.pkgList != null) {
				for (String pkg : proc.pkgList)
					skip |= kept.contains(pkg);
			}
			if (!skip)
				result.add(proc);
		}
		return result;
	}

	public static void killProcesses(Context context, List<ActivityManager.RunningAppProcessInfo> procs) {
		ActivityManager am = getActivityManager(context);
		for (ActivityManager.RunningAppProcessInfo proc : procs) {
			if (proc.pkgList == null)
				continue;
			for (String pkg : proc.pkgList)
				am.killBackgroundProcesses(pkg);
		}
	}

	private static ActivityManager getActivityManager(Context context) {
		return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}
}
