/*
 * Asks the system to uninstall the game in the clicked row. It sends ACTION_DELETE with a package
 * URI built from the game's package name, and the user confirms in the system dialog.
 */
package com.jalnorix.player.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalnorix.player.json.GameInfo;

// 卸载
class UninstallClickListener implements View.OnClickListener {
	final GameItemHolder holder;

	UninstallClickListener(GameItemHolder holder, MyGameListAdapter adapter) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		GameInfo info = (GameInfo) holder.adapter.getItem(holder.position);
		if (info != null) {
			// 通过程序的包名创建URI
			Uri packageURI = Uri.parse("package:" + info.pkgname);
			// 创建Intent意图
			Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
			// 执行卸载程序
			holder.context.startActivity(intent);
		}
	}
}
