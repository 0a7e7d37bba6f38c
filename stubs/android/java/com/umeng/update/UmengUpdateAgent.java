/*
 * Stand-in for com.umeng.update.UmengUpdateAgent (Umeng's update service, which no package
 * registry serves): a plain stand-in whose check always answers that there is no update
 * (status 1), to the listener when one is set.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/** The status the real service gives when there is no update. */
	static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	public static void setDefault() {
		listener = null;
	}

	/** Nothing pops up: the stand-in finds no update. */
	public static void setUpdateAutoPopup(boolean popup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(STATUS_NO_UPDATE, null);
		}
	}

	/** Never reached: the stand-in finds no update to show. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
