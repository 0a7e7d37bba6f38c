/*
 * Stand-in for OpenUDID_manager (the OpenUDID library's device id, which no package registry
 * serves): sync(Context) makes a device id once and keeps it in the app's preferences;
 * isInitialized() tells whether it is ready; getOpenUDID() gives it.
 */
package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenUDID_manager {

	private static String id;

	public static synchronized void sync(Context context) {
		if (id != null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("openudid", Context.MODE_PRIVATE);
		id = prefs.getString("openudid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("openudid", id).commit();
		}
	}

	public static synchronized boolean isInitialized() {
		return id != null;
	}

	public static synchronized String getOpenUDID() {
		return id;
	}
}
