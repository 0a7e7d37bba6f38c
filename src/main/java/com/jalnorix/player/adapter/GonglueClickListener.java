/*
 * Opens GonglueZoneActivity from the adapter's context. The game at the holder's position is set
 * as AppContext currentGame before the activity starts, because the intent carries no extras.
 */
package com.jalnorix.player.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.GonglueZoneActivity;
import com.jalnorix.player.json.GameInfo;

class GonglueClickListener implements View.OnClickListener {
	final GameItemHolder holder;

	GonglueClickListener(GameItemHolder holder, MyGameListAdapter adapter) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		GameInfo info = (GameInfo) holder.adapter.getItem(holder.position);
		if (info != null) {
			AppContext.getInstance().currentGame = info;
			Intent intent = new Intent(holder.adapter.context, GonglueZoneActivity.class);
			holder.adapter.context.startActivity(intent);
		}
	}
}
