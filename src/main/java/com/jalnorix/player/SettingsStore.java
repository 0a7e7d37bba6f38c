/*
 * Lazily creates one wrapper around the private SharedPreferences file and offers typed get and
 * put calls. Every put calls commit, which writes synchronously on the calling thread, and the
 * success result is dropped. The two static switches are plain fields, not kept in the
 * preferences, so they start as false in every new process.
 */
package com.jalnorix.player;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences (SharedPreferences "settings"), bound to the AppContext, and its two
 * switches: templateEdition (the template edition of the menus and home screen) and
 * dumpRawResponses (also dump raw server answers to files).
 */
public class SettingsStore {

	public static boolean templateEdition = false;
	public static boolean dumpRawResponses = false;

	private static SettingsStore instance;

	private final SharedPreferences prefs;

	private SettingsStore(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads cannot each create an instance; the first call needs
	 * AppContext.getInstance() to be ready.
	 */
	public static synchronized SettingsStore getInstance() {
		if (instance == null)
			instance = new SettingsStore(AppContext.getInstance());
		return instance;
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
