/*
 * Reacts to a room-state broadcast by parsing its roomid extra as an int and, when it equals
 * context.chatroomId, making the two static image views on AppContext visible.
 */
package com.jalnorix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnorix.player.util.StringUtils;

/**
 * 处理房间状态修改广播
 */
public class RoomStateReceiver extends BroadcastReceiver {

	final AppContext context;

	public RoomStateReceiver(AppContext context) {
		this.context = context;
	}

	@Override
	public void onReceive(Context ctxt, Intent intent) {
		// 修改房间状态
		String roomId = intent.getStringExtra("roomid");
		int chatroomId = StringUtils.toInt(roomId);
		if (context.chatroomId == chatroomId) {
			if (AppContext.leftImageView != null) {
				AppContext.leftImageView.setVisibility(View.VISIBLE);
				AppContext.rightImageView.setVisibility(View.VISIBLE);
			}
		}
	}

}
