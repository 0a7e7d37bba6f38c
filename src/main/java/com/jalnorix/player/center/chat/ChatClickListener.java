package com.jalnorix.player.center.chat;

import android.view.View;

/**
 * Every click switches the input mode through the activity. The clicked view is not used.
 */
class ChatClickListener implements View.OnClickListener
{
	final ChatroomActivity	activity;

	ChatClickListener(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.switchInputMode();
	}
}
