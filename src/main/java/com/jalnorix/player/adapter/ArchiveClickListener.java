/*
 * Forwards any click on its view to the holder's openDetail method.
 */
package com.jalnorix.player.adapter;

import android.view.View;

class ArchiveClickListener implements View.OnClickListener {
	final AppArchiveViewHolder holder;

	ArchiveClickListener(AppArchiveViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.openDetail();
	}
}
