package com.jalnorix.player.adapter;

import android.view.View;

/**
 * 插件下载
 * */
class ToolClickListener2 implements View.OnClickListener {
	final ToolViewHolder2 holder;
	ToolClickListener2(ToolViewHolder2 holder) {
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
