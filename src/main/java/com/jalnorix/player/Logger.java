package com.jalnorix.player;

public class Logger {

	public static void log(boolean print, String msg) {
		// Prints only when print is true; callers passing false log nothing.
		if (print)
			System.out.println(msg);
	}

}
