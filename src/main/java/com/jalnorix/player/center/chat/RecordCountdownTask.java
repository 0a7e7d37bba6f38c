/*
 * Ticks once per second while the activity is recording. From tick 50 it shows the seconds left,
 * vibrating once at 50. At tick 60 it sets cancelRecord, hides the countdown and stops reposting
 * itself.
 */
package com.jalnorix.player.center.chat;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

/**
 * 录音时间限制
 * 
 */
class RecordCountdownTask implements Runnable
{
	final ChatroomActivity	activity;
	/**
	 * Counts elapsed seconds and is reset only when the limit is reached.
	 */
	int						countdown	= 0;

	RecordCountdownTask(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void run()
	{
		if (activity.recording) {
			countdown++;
			if (countdown == 60) {
				activity.cancelRecord = true;
				activity.countdownView.setVisibility(View.INVISIBLE);
				countdown = 0;
			} else {
				if (countdown >= 50) {
					if (countdown == 50) {
						Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(300);
					}
					activity.countdownView.setVisibility(View.VISIBLE);
					// At tick 55 this shows 5 seconds left.
					activity.countdownView.setText("录音时间还剩下" + (60 - countdown) + "秒");
				}
				activity.handler.postDelayed(activity.countdownTask, 1000);
			}
		}
	}
}
