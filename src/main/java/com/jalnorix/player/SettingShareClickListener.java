/*
 * Each click builds a new ArticleInfo, so no state carries over between clicks; only its title is
 * filled in before SettingActivity.shareArticle receives it.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalnorix.player.json.ArticleInfo;

/**
 * 分享应用事件
 */
class SettingShareClickListener implements OnClickListener {

	final SettingActivity activity;

	SettingShareClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The app is shared like an article, under its name.
		ArticleInfo info = new ArticleInfo();
		info.title = activity.getString(R.string.app_name);
		activity.shareArticle(info);
	}
}
