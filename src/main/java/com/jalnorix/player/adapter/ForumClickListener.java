/*
 * Opens the community forum page for the game in the clicked row, reading the game at the holder's
 * current position and putting its id into the page address.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.ToastUtil;

// 跳转到论坛页面
class ForumClickListener implements View.OnClickListener {
	final GameItemHolder holder;

	ForumClickListener(GameItemHolder holder, MyGameListAdapter adapter) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		GameInfo info = (GameInfo) holder.adapter.getItem(holder.position);
		if (info != null) {
			String url = String.format("http://tq.community.example/Forum/%d", info.id);
			ToastUtil.openUrl(holder.context, url);
		}
	}
}
