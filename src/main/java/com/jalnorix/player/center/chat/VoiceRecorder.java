/*
 * Thin wrapper over one MediaRecorder: start creates and runs it, stop ends and releases it, and
 * getAmplitude reads its level in between.
 */
package com.jalnorix.player.center.chat;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone to an AMR file (MediaRecorder); getAmplitude() is the loudest level
 * (0 to 32767) since the last call, 0 when not recording.
 */
class VoiceRecorder
{
	private MediaRecorder	recorder;

	void start(String path) throws IOException
	{
		// The calls follow MediaRecorder's required order: source, format, encoder, output file,
		// prepare, then start; another order throws IllegalStateException.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
	}

	void stop()
	{
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop throws when no valid audio was captured, e.g. right after start; release
				// still runs after the catch.
				e.printStackTrace();
			}
			recorder.release();
			// Null makes a second stop a no-op and makes getAmplitude return 0.
			recorder = null;
		}
	}

	double getAmplitude()
	{
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}
}
