package com.jalnorix.player.center.chat;

import android.media.MediaPlayer;

/**
 * 加入录音提示声音.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VoiceButtonTouchListener	listener;

	PlaybackCompletionListener(VoiceButtonTouchListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Runs when the prompt sound ends, so playRecord only starts after it has played, using the
	 * name set on ACTION_DOWN. The prompt's player is then released.
	 */
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// 开始录音.
		this.listener.activity.playRecord(this.listener.activity.recordFileName);
		mp.release();
	}
}
