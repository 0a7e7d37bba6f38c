package com.jalnorix.player.center.chat;

/**
 * Shows a toast on the UI thread for a worker thread (activity.runOnUiThread).
 */
class ToastTask implements Runnable
{
	final ChatroomActivity	activity;
	final String			text;

	ToastTask(ChatroomActivity ca, String text)
	{
		this.activity = ca;
		this.text = text;
	}

	@Override
	public void run()
	{
		activity.showToast(text);
	}
}
