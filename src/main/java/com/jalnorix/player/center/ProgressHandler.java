/*
 * Moves the home progress bar one step per message, re-posting every 30 ms until maxProgress. For
 * example, 0 to 100 takes about 3 seconds; one initial message must start it.
 */
package com.jalnorix.player.center;

import android.os.Handler;
import android.os.Message;

/**
 * 更新进度条
 */
class ProgressHandler extends Handler {
	
	final CenterHomeActivity activity;
	final int maxProgress;
	
	ProgressHandler(CenterHomeActivity activity, int maxProgress) {
		this.activity = activity;
		this.maxProgress = maxProgress;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setProgress(activity.progressBar.getProgress() + 1); 
        if (activity.progressBar.getProgress() < maxProgress) {
        	sendEmptyMessageDelayed(0, 30);
        }
	};
}
