/*
 * Blinks unreadText through messages whose what counts the steps: even steps set red, odd steps
 * set black, and each step below 10 sends the next one after 200 ms. Started at 0, it runs 11
 * steps over about 2 s and ends black.
 */
package com.jalnorix.player.center;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * 红、黑色循环闪烁
 */
class UnreadBlinkHandler extends Handler {
	
	final CenterHomeActivity activity;
	
	UnreadBlinkHandler(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what % 2 == 0) {
			activity.unreadText.setTextColor(Color.RED);
		} else {
			activity.unreadText.setTextColor(Color.BLACK);
		}
		if (msg.what < 10) { // 闪烁10次后终止
			msg.what += 1;
			sendEmptyMessageDelayed(msg.what, 200);
		} else if (msg.what == 10) {
			activity.unreadText.setTextColor(Color.BLACK);
		}
	};
}
