/*
 * Uploads the activity's voice file to messageManager.uploadUrl on a background thread and reports
 * through the given handler. A non-empty FileSrc copies the server fields and sound length into
 * the shared MessageInfo and posts what 1. An empty result or any exception sets SendState 2 and
 * posts what -1. Each run sends exactly one message.
 */
package com.jalnorix.player.center.chat;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.util.StringUtils;

class VoiceSendThread extends Thread
{
	final ChatroomActivity	activity;
	final MessageInfo		info;
	final long				soundLength;
	final Handler			handler;

	VoiceSendThread(ChatroomActivity ca, MessageInfo entity, long len, Handler handler)
	{
		this.activity = ca;
		this.info = entity;
		this.soundLength = len;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		// 直接上传.
		Message msg = new Message();
		try {
			// activity.voiceFile is read when run executes, so whatever file that field holds at
			// that moment is the one uploaded.
			MessageInfo uploadInfo = activity.messageManager.uploadFile(activity.voiceFile, activity.messageManager.uploadUrl);
			if (uploadInfo != null && !StringUtils.isEmpty(uploadInfo.FileSrc)) {
				info.ResponseCode = uploadInfo.ResponseCode;
				info.ResponseMsg = uploadInfo.ResponseMsg;
				info.FileName = uploadInfo.FileName;
				info.FileSrc = uploadInfo.FileSrc;
				info.CdnFileSrc = uploadInfo.CdnFileSrc;
				info.SoundLength = this.soundLength;
				msg.what = 1;
			}
			else {
				info.SendState = (byte) 2;
				msg.what = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			info.SendState = (byte) 2;
			msg.what = -1;
		}

		msg.obj = info;
		handler.sendMessage(msg);

	}
}
