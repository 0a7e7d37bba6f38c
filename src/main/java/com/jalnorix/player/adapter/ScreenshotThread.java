/*
 * Takes a screenshot off the main thread through a root shell and posts the outcome to the given
 * handler.
 */
package com.jalnorix.player.adapter;

import android.os.Handler;

import com.jalnorix.player.SettingsStore;
import com.jalnorix.player.util.root.RootShell;

class ScreenshotThread extends Thread {
	final GameToolAdapter owner;
	final Handler handler;
	final String path;

	ScreenshotThread(GameToolAdapter owner, String path, Handler handler) {
		this.owner = owner;
		this.path = path;
		this.handler = handler;
	}

	public void run() {
		try {
			sleep(500);
			RootShell rs = RootShell.getInstance();
			// openShell is tried only while the stored app_root flag is false, and a successful
			// open sets the flag. Once the flag is true, the command is written without that call
			// here.
			if(!SettingsStore.getInstance().getBoolean("app_root", false) && rs.openShell()) {
				SettingsStore.getInstance().putBoolean("app_root", true);
			}
			rs.writeCommand("screencap -p " + path);
			boolean success = rs.closeShell();
			// closeShell decides success. The code, 1 or -1, arrives 500 ms later, and any
			// exception also ends as -1.
			handler.sendEmptyMessageDelayed(success ? 1 : -1, 500);
		} catch(Exception ex) {
			ex.printStackTrace();
			handler.sendEmptyMessageDelayed(-1, 500);
		}
	}
}
