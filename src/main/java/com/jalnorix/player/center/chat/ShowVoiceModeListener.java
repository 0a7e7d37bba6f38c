/*
 * On a click, either sends a logged-out user to CenterLoginActivity or switches the chat input
 * area by setting the visibility of five of the activity's views: text input and voice button
 * shown, voice switch, face panel and more panel hidden.
 */
package com.jalnorix.player.center.chat;

import android.content.Intent;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.center.CenterLoginActivity;
import com.jalnorix.player.util.StringUtils;

class ShowVoiceModeListener implements View.OnClickListener
{
	final ChatroomActivity	activity;

	ShowVoiceModeListener(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void onClick(View v)
	{
		// A missing settings store, missing user info or an empty AccessKey counts as logged out
		// and opens the login screen instead of switching layouts.
		if (AppContext.getInstance().settingsStore == null || AppContext.getInstance().settingsStore.userInfo == null
				|| StringUtils.isEmpty(AppContext.getInstance().settingsStore.userInfo.AccessKey)) {
			// Started from the activity's context; none of the input views change on this path.
			activity.context.startActivity(new Intent(activity.context, CenterLoginActivity.class));
		}
		else {
			// Each view is set to the opposite of ShowTextModeListener.
			activity.textInputView.setVisibility(View.VISIBLE);
			activity.voiceSwitchView.setVisibility(View.GONE);
			activity.faceView.setVisibility(View.GONE);
			activity.voiceButton.setVisibility(View.VISIBLE);
			activity.moreView.setVisibility(View.GONE);
		}
	}
}
