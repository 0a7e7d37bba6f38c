/*
 * Stand-in for com.umeng.fb.FeedbackAgent (Umeng's user feedback service, which no package
 * registry serves): a plain stand-in with no feedback to sync and no feedback screen.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
	}
}
