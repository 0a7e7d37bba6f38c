/*
 * Thin logging wrappers: the boolean overload prints to standard output only when print is true,
 * and the others forward to android.util.Log, with "Logger" as the default tag.
 */
package com.jalnorix.player.util;

import android.util.Log;

public class Logger {

	public static void log(boolean print, String msg) {
		if (print)
			System.out.println(msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void log(String msg) {
		Log.i("Logger", msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

}
