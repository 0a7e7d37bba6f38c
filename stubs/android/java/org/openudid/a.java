/*
 * Stand-in for org.openudid.a (the OpenUDID library's device id, which no package registry
 * serves, under the short name the app calls): a(Context) makes a device id once and keeps it in
 * the app's preferences; b() tells whether it is ready; a() gives it.
 */
package org.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class a {

	private static String id;

	public static synchronized void a(Context context) {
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

	public static synchronized boolean b() {
		return id != null;
	}

	public static synchronized String a() {
		return id;
	}
}
