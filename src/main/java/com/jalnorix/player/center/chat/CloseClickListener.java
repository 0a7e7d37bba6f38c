/*
 * Closes the chat room by finishing the activity whenever the attached view is clicked.
 */
package com.jalnorix.player.center.chat;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final ChatroomActivity	activity;

	CloseClickListener(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	}
}
