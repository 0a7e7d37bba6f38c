/*
 * Forwards every click on the view it is attached to into the chat room's action menu.
 */
package com.jalnorix.player.center.chat;

import android.view.View;

class ActionClickListener implements View.OnClickListener
{
	final ChatroomActivity	activity;

	ActionClickListener(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.showActionMenu();
	}
}
