/*
 * Processes results on the handler's thread. What 1 stores the MessageInfo carried in obj through
 * addMessage. What -1 leaves the list contents alone and only redraws it, so a changed send state
 * becomes visible.
 */
package com.jalnorix.player.center.chat;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.json.MessageInfo;

class ChatResultHandler extends Handler
{
	final ChatroomActivity	activity;

	ChatResultHandler(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void handleMessage(Message msg)
	{
		MessageInfo entity = (MessageInfo) msg.obj;

		if (msg.what == 1) {
			// 保存消息.
			activity.addMessage(entity);
		}
		else if (msg.what == -1) {
			activity.messageAdapter.notifyDataSetChanged();
		}
	}
}
