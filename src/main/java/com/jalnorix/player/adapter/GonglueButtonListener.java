/*
 * Opens GonglueActivity for the game at the holder's current position. The intent carries no
 * extras, so the game is first left in the shared AppContext currentGame field.
 */
package com.jalnorix.player.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.GonglueActivity;
import com.jalnorix.player.json.GameInfo;

// 攻略
class GonglueButtonListener implements View.OnClickListener {
	final GameItemHolder holder;

	GonglueButtonListener(GameItemHolder holder, MyGameListAdapter adapter) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		GameInfo info = (GameInfo) holder.adapter.getItem(holder.position);
		if (info != null) {
			AppContext.getInstance().currentGame = info;
			Intent intent = new Intent(holder.context, GonglueActivity.class);
			holder.context.startActivity(intent);
		}
	}
}
