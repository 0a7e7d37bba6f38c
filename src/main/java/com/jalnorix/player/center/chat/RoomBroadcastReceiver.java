/*
 * Receives a broadcast with a roomid string extra. When that value parses to the activity's
 * current room id, it calls updateRoomState(false); broadcasts for other rooms change nothing.
 */
package com.jalnorix.player.center.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnorix.player.util.StringUtils;

public class RoomBroadcastReceiver extends BroadcastReceiver
{
	final ChatroomActivity	activity;

	public RoomBroadcastReceiver(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		int roomId = StringUtils.toInt((Object) intent.getStringExtra("roomid"));

		if (this.activity.roomId == roomId) {
			this.activity.updateRoomState(false);
		}
	}
}
