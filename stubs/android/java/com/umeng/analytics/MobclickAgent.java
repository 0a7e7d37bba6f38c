/*
 * Stand-in for com.umeng.analytics.MobclickAgent (Umeng's analytics service, which no package
 * registry serves): a plain stand-in that records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
