/*
 * On a click, sends the activity's message when a user is logged in, meaning a settings store
 * exists with user info and a non-empty AccessKey; otherwise it opens CenterLoginActivity from the
 * activity's context and sends nothing.
 */
package com.jalnorix.player.center.chat;

import android.content.Intent;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.center.CenterLoginActivity;
import com.jalnorix.player.util.StringUtils;

class FaceSendClickListener implements View.OnClickListener
{
	final ChatroomActivity	activity;

	FaceSendClickListener(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void onClick(View v)
	{
		// 先检查登陆.
		if (AppContext.getInstance().settingsStore == null || AppContext.getInstance().settingsStore.userInfo == null
				|| StringUtils.isEmpty(AppContext.getInstance().settingsStore.userInfo.AccessKey)) {
			activity.context.startActivity(new Intent(activity.context, CenterLoginActivity.class));
		}
		else {
			// sendMessage takes what to send from the activity itself; the clicked view is not
			// used.
			activity.sendMessage();
		}
	}
}
