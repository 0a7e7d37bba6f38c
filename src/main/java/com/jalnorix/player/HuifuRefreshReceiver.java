/*
 * Redraws the download state on the restore screen's two list pages whenever the broadcast it is
 * registered for arrives.
 */
package com.jalnorix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws download state on the restore screen's internetPage and collectPage lists.
 */
public class HuifuRefreshReceiver extends BroadcastReceiver {
	final HomeViewCundangHuifu host;

	public HuifuRefreshReceiver(HomeViewCundangHuifu huifu) {
		this.host = huifu;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each page is checked on its own, because either adapter can still be null while the
		// other already exists.
		if (this.host.internetPage.adapter != null) {
			this.host.internetPage.adapter.refreshDownloadState();
			this.host.internetPage.adapter.notifyDataSetChanged();
		}
		if (this.host.collectPage.adapter != null) {
			this.host.collectPage.adapter.refreshDownloadState();
			this.host.collectPage.adapter.notifyDataSetChanged();
		}
	}
}
