/*
 * Drives press-and-hold voice recording on the voice button. ACTION_DOWN starts recording and
 * plays a prompt sound whose completion calls playRecord with the new file name. ACTION_MOVE
 * switches between normal and cancel states. ACTION_UP either schedules voice action 5 with the
 * length in seconds or drops the file. Once the countdown has set cancelRecord, every event takes
 * the reset branch instead.
 */
package com.jalnorix.player.center.chat;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class VoiceButtonTouchListener implements View.OnTouchListener
{
	final ChatroomActivity	activity;
	long					startTime	= 0;
	long					endTime		= 0;
	int						startY		= 0;
	/**
	 * 0 means default, 3 means dragged past the cancel distance, 2 means the time limit hit and a
	 * 60-second clip was scheduled.
	 */
	byte					state		= 0;

	VoiceButtonTouchListener(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// 如果已经提示过取消.
		if (activity.cancelRecord) {
			activity.countdownView.setVisibility(View.INVISIBLE);
			activity.voiceTipView.setVisibility(View.GONE);
			activity.hideRecordTip();
			activity.voiceButton.setBackgroundResource(R.color.weight_bar_buttonup);
			activity.voiceButton.setText("按住  说话");

			// After the limit, a dragged-cancel (3) or an already scheduled clip (2) drops the
			// file. Only state 3 clears cancelRecord, so under state 2 later events keep landing
			// here.
			if (state == 3 || state == 2) {
				activity.resetRecordView();
				activity.voiceFile = null;
				if (state == 3) {
					activity.cancelRecord = false;
				}
			} else if (state != 2) {
				state = 2;
				activity.scheduleVoiceAction((byte) 5, 60);
			}
		} else {
			activity.voiceHandled = false;
			switch (event.getAction()) {
				// 按下--开始录音.
				case MotionEvent.ACTION_DOWN:
					activity.recording = true;
					activity.recordId = activity.startRecording();
					MediaPlayer mp = MediaPlayer.create(activity.context, R.raw.notificationsound);
					mp.start();
					mp.setOnCompletionListener(new PlaybackCompletionListener(this));

					activity.cancelRecord = false;
					activity.voiceButton.setBackgroundResource(R.color.weight_bar_buttondown);
					activity.voiceButton.setText("松开  结束");
					String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					// Joins the current user's id and the press time to seconds, in the form
					// UserId_yyyyMMddHHmmss.amr.
					activity.recordFileName = AppContext.getInstance().settingsStore.userInfo.UserId + "_" + timestamp + ".amr";

					startY = (int) event.getY();
					startTime = System.currentTimeMillis();

					break;
				// 松开结束录音.
				case MotionEvent.ACTION_UP:
					activity.countdownView.setVisibility(View.GONE);
					activity.voiceTipView.setVisibility(View.GONE);

					activity.voiceButton.setBackgroundResource(R.color.weight_bar_buttonup);
					activity.voiceButton.setText("按住  说话");
					activity.recording = false;

					endTime = System.currentTimeMillis();
					// Press duration in wall-clock milliseconds. For example, 2500 ms passes the
					// 1000 ms minimum and schedules 2 seconds, since the division truncates.
					long length = endTime - startTime;
					// 处理录音结束事件
					activity.hideRecordTip();
					// 有效录音.
					if (length >= 1000 && state != 3) {
						activity.scheduleVoiceAction((byte) 5, length / 1000);
					}
					// 取消录音.
					else {
						activity.voiceFile = null;
						// Only presses under a second disable the button; HideTipTask sets it
						// enabled again.
						if (length < 1000) {
							activity.voiceButton.setEnabled(false);
						}
						activity.setVoiceState((byte) 1);
						activity.voiceHandled = true;
						if (state == 3) {
							activity.countdownView.setVisibility(View.INVISIBLE);
						}
					}
					break;
				// 如果想取消，则滑动到控件外部.
				case MotionEvent.ACTION_MOVE:
					int moveY = (int) event.getY();

					// A vertical drag beyond a third of the screen height marks a cancel. On a
					// 1920-pixel-high screen, that is more than 640 pixels from the press point.
					if (Math.abs(startY - moveY) > (activity.metrics.heightPixels / 3)) {
						state = 3;
						activity.setVoiceState((byte) 3);
					} else {
						state = 0;
						// 默认显示 .
						activity.setVoiceState((byte) 0);
					}
					break;
				default:
					break;
			}
		}

		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
