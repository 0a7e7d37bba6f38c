package com.jalnorix.player.adapter;

import android.view.View;

/**
 * Routes a click on a channel button to the holder, which opens the channel it was bound to most
 * recently.
 */
class GonglueItemClickListener implements View.OnClickListener{
	final GonglueItemHolder holder;

	GonglueItemClickListener(GonglueItemHolder holder){
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		holder.openChannel();
	}

}
