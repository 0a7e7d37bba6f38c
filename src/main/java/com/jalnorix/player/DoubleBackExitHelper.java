/*
 * Implements press-back-twice-to-exit: the first call shows a toast and sets exitPending, and a
 * second call before the flag is cleared finishes the activity. One lazily created static instance
 * holds the flag, and an ExitResetRunnable posted on a background looper clears it after 1500 ms.
 */
package com.jalnorix.player;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

/**
 * 再按一次退出系统
 */
public class DoubleBackExitHelper {
	
	private static DoubleBackExitHelper instance;
	
	boolean exitPending = false;
	private Runnable resetTask = new ExitResetRunnable(this);
	// One looper thread serves every press.
	private HandlerThread thread;
	
	public static void exitOnDoubleBack(Activity activity) {
		if (instance == null) {
			instance = new DoubleBackExitHelper();
		}
		if (instance.isExitPending()) {
			activity.finish();
		} else {
			Toast.makeText(activity, "再按一次退出程序", 1000).show();
			instance.startExitTimer();
		}
	}
	
	public void startExitTimer() {
		exitPending = true;
		if (thread == null) {
			thread = new HandlerThread("doTask");
			thread.start();
		}
		Handler handler = new Handler(thread.getLooper());
		handler.postDelayed(resetTask, 1500L);
	}
	
	public boolean isExitPending() {
		return exitPending;
	}
}
