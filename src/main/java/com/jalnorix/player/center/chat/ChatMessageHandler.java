/*
 * Processes upload results on the handler's thread. What 1 adds the MessageInfo in obj to the
 * activity. What -1 only redraws the message list, for example after a send thread set SendState
 * 2.
 */
package com.jalnorix.player.center.chat;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.json.MessageInfo;

class ChatMessageHandler extends Handler
{
	final ChatroomActivity activity;

	ChatMessageHandler(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void handleMessage(Message msg)
	{
		MessageInfo entity = (MessageInfo) msg.obj;

		if (msg.what == 1) {
			// 保存消息
			activity.addMessage(entity);
		}
		else if (msg.what == -1) {
			// 更新
			activity.messageAdapter.notifyDataSetChanged();
		}
	}
}
