package com.jalnorix.player.adapter;

import android.view.View;

/**
 * Passes a click on a channel button to its ZoneChannelHolder, which opens the channel bound most
 * recently.
 */
class ZoneChannelClickListener implements View.OnClickListener{
	final ZoneChannelHolder holder;

	ZoneChannelClickListener(ZoneChannelHolder holder){
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {		
		holder.openChannel();
	}

}
