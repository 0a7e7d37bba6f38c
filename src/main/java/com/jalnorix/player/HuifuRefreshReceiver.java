package com.jalnorix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws download state on the restore screen's newsPage and thirdPage lists.
 */
public class HuifuRefreshReceiver extends BroadcastReceiver {
	final HomeViewCundangHuifu host;

	public HuifuRefreshReceiver(HomeViewCundangHuifu huifu) {
		this.host = huifu;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only pages that already have an adapter are refreshed.
		if (this.host.newsPage.adapter != null) {
			this.host.newsPage.adapter.refreshDownloadState();
			this.host.newsPage.adapter.notifyDataSetChanged();
		}
		if (this.host.thirdPage.adapter != null) {
			this.host.thirdPage.adapter.refreshDownloadState();
			this.host.thirdPage.adapter.notifyDataSetChanged();
		}
	}
}
