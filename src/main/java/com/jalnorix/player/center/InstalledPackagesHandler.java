/*
 * On what 1, passes InstalledPackagesThread's JSON array to the page's installed_packages
 * function. Messages with what 0 are ignored.
 */
package com.jalnorix.player.center;

import android.os.Handler;
import android.os.Message;

/**
 * 回调JS函数
 */
class InstalledPackagesHandler extends Handler {
	
	final CenterHomeActivity activity;
	
	InstalledPackagesHandler(CenterHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) { // 成功
			activity.webView.loadUrl("javascript:installed_packages(" + msg.obj + ");"); 
		}
	};
}
