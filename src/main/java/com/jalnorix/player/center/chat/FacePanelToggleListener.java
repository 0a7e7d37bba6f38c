/*
 * Click listener holding the ChatroomActivity it was built with and forwarding each click to that
 * activity's toggleFacePanel.
 */
package com.jalnorix.player.center.chat;

import android.view.View;

/**
 * Every click shows or hides the face panel through the activity. The clicked view is not used.
 */
class FacePanelToggleListener implements View.OnClickListener
{
	final ChatroomActivity	activity;

	FacePanelToggleListener(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.toggleFacePanel();
	}
}
