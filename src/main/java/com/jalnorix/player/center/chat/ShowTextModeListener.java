package com.jalnorix.player.center.chat;

import android.view.View;

/**
 * Sets each view to the opposite of ShowVoiceModeListener's logged-in branch, so the two
 * listeners switch between the same two layouts.
 */
class ShowTextModeListener implements View.OnClickListener
{
	final ChatroomActivity	activity;

	ShowTextModeListener(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void onClick(View v)
	{
		activity.textInputView.setVisibility(View.GONE);
		activity.voiceSwitchView.setVisibility(View.VISIBLE);
		activity.faceView.setVisibility(View.VISIBLE);
		activity.voiceButton.setVisibility(View.GONE);
		activity.moreView.setVisibility(View.VISIBLE);
	}
}
