/*
 * Loads the redirect_url extra into the web center's view. It acts only when URLUtil accepts the
 * value as a network or asset URL; other or missing values are ignored.
 */
package com.jalnorix.player.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.URLUtil;

/**
 * 跳转广播接收器
 */
public class RedirectReceiver extends BroadcastReceiver {
	
	final CenterWebCenterActivity activity;
	
	public RedirectReceiver(CenterWebCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String redirectUrl = intent.getStringExtra("redirect_url");
		if (URLUtil.isNetworkUrl(redirectUrl) || URLUtil.isAssetUrl(redirectUrl)) {
			activity.webView.loadUrl(redirectUrl);
		}
	}
}
