package com.jalnorix.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the push service's messages (String extra "payload"). A payload "chatroom:<id>" tells
 * that the room has new messages: for the joined room ChatroomView_Refresh goes out with the id as
 * "roomid". Any other payload is a URL-encoded URL, kept in lastPayload until a screen opens it
 * (BaseArticleActivity.handlePendingUrl).
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {

	public static String lastPayload = "";
	static int joinedRoomId = -1;

	/**
	 * Takes the room's pushes from now on.
	 */
	public static void joinChatroom(Context context, int roomId) {
		joinedRoomId = roomId;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String payload = intent.getStringExtra("payload");
		if (StringUtils.isEmpty(payload))
			return;
		if (payload.startsWith("chatroom:")) {
			String roomId = payload.substring("chatroom:".length());
			if (StringUtils.toInt(roomId) != joinedRoomId)
				return;
			Map<String, Object> extras = new HashMap<String, Object>();
			extras.put("roomid", roomId);
			AppContext.getInstance().broadcastWithExtras("com.liux.app.action.ChatroomView_Refresh", extras);
		} else {
			lastPayload = payload;
		}
	}
}
