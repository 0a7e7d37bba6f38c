/*
 * Launches the installed game of the clicked row by its package name.
 */
package com.jalnorix.player.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnorix.player.json.GameInfo;

// 启动应用
class LaunchAppListener implements View.OnClickListener {
	final GameItemHolder holder;

	LaunchAppListener(GameItemHolder holder, MyGameListAdapter adapter) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// Reads the adapter's games list directly at the holder's position, while the other row
		// listeners go through getItem.
		GameInfo info = holder.adapter.games.get(holder.position);

		// 封装好的方法，得到包管理器，再调用getLaunchIntentForPackage(通过应用程序的包名)
		Intent intent = holder.context.getPackageManager().getLaunchIntentForPackage(info.pkgname);
		if (intent != null) {
			holder.context.startActivity(intent);
		}
	}
}
