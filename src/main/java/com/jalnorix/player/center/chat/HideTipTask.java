/*
 * Hides the recording tip, resets the record view and re-enables the voice button, which ACTION_UP
 * disables after presses shorter than a second.
 */
package com.jalnorix.player.center.chat;

import android.view.View;

class HideTipTask implements Runnable
{
	final ChatroomActivity	activity;

	HideTipTask(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void run()
	{
		activity.tipView.setVisibility(View.GONE);

		activity.resetRecordView();
		activity.voiceButton.setEnabled(true);
	}
}
