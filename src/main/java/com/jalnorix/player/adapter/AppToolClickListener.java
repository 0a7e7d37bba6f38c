/*
 * Passes a button click to the holder's handleClick with the tool the holder has at click time,
 * not at construction, so a rebound row acts on its new tool.
 */
package com.jalnorix.player.adapter;

import android.view.View;

/**
 * 插件下载
 * */
class AppToolClickListener implements View.OnClickListener {
	final AppToolViewHolder holder;
	AppToolClickListener(AppToolViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Any failure while launching or downloading only prints a stack trace, and the click does
		// nothing more.
		try {
			holder.handleClick(holder.tool);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
