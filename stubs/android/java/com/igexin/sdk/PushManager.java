/*
 * Stand-in for com.igexin.sdk.PushManager (the Getui/igexin push service's manager, which no
 * package registry serves): a plain stand-in whose start, getInstance().initialize(Context),
 * connects to nothing.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}
}
