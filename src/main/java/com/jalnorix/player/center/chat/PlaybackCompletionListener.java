package com.jalnorix.player.center.chat;

import android.media.MediaPlayer;

/**
 * 加入录音提示声音.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VoiceButtonTouchListener	it;

	PlaybackCompletionListener(VoiceButtonTouchListener _it)
	{
		this.it = _it;
	}

	/**
	 * Runs when the prompt sound ends, so playRecord only starts after it has played, using the
	 * name set on ACTION_DOWN. The prompt's player is then released.
	 */
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// 开始录音.
		this.it.activity.playRecord(this.it.activity.recordFileName);
		mp.release();
	}
}
