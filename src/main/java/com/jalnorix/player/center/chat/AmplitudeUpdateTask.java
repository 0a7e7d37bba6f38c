/*
 * Reads the recorder's current amplitude, hands it to the activity, then posts the activity's
 * amplitude task again 300 ms later.
 */
package com.jalnorix.player.center.chat;

class AmplitudeUpdateTask implements Runnable
{
	final ChatroomActivity	activity;

	AmplitudeUpdateTask(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void run()
	{
		// 振幅
		double amplitude = this.activity.recorder.getAmplitude();

		this.activity.updateAmplitude(amplitude);

		this.activity.handler.postDelayed(this.activity.amplitudeTask, 300L);
	}
}
