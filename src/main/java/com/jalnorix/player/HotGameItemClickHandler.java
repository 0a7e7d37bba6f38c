/*
 * Handles the three action buttons of a hot-game item. The first opens the game and the second
 * queues a download of it. The third launches the game's helper app if it is installed, or
 * otherwise downloads it. All data comes from the owning HotGameItemView's gameInfo and
 * packageInfo.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.util.ToastUtil;

class HotGameItemClickHandler implements View.OnClickListener {

	private final HotGameItemView owner;

	HotGameItemClickHandler(HotGameItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.itemButton1) {
			ToastUtil.openGame(owner.context, owner.gameInfo);
		} else if (v.getId() == R.id.itemButton2) {
			DownloadInfo info = new DownloadInfo();
			info.setType(1);
			info.setName(owner.gameInfo.name);
			info.setPic(owner.gameInfo.icon);
			info.setUrl(owner.gameInfo.download_url);
			ToastUtil.startDownload(owner.context, info);
		} else if (v.getId() == R.id.itemButton3) {
			// packageInfo is non-null only when the item view found the helper package installed.
			if (owner.packageInfo != null) {
				// 打开助手
				Intent intent = owner.context.getPackageManager()
						.getLaunchIntentForPackage(owner.gameInfo.helper.pkgname);
				if (intent != null) {
					owner.context.startActivity(intent);
				}
			} else {
				DownloadInfo info = new DownloadInfo();
				info.setType(1);
				info.setName(owner.gameInfo.helper.name);
				info.setPic(owner.gameInfo.helper.icon);
				info.setUrl(owner.gameInfo.helper.url);
				ToastUtil.startDownload(owner.context, info);
			}
		}
	}

}
