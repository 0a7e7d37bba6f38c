package com.jalnorix.player.adapter;

import android.view.View;

/**
 * Calls openChannel on its ZoneMoreHolder, which reads the position and channel stored by the
 * holder's last bind.
 */
class ZoneMoreClickListener implements View.OnClickListener{
	final ZoneMoreHolder holder;

	ZoneMoreClickListener(ZoneMoreHolder holder){
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {		
		holder.openChannel();
	}

}
