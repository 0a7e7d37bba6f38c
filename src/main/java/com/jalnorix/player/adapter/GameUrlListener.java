/*
 * Opens the gift page for the game in the clicked row through ToastUtil.openUrl, putting the id of
 * the game at the holder's current position into the address.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.ToastUtil;

// 浏览礼包详细
class GameUrlListener implements View.OnClickListener {
	final GameItemHolder holder;

	GameUrlListener(GameItemHolder holder, MyGameListAdapter adapter) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		GameInfo info = (GameInfo) holder.adapter.getItem(holder.position);
		if (info != null) {
			String url = String.format("http://tq.community.example/Activity/Game/%d", info.id);
			ToastUtil.openUrl(holder.context, url);
		}
	}
}
