/*
 * Fetches one game's info off the UI thread, using the cached copy unless it has expired. If the
 * game has a zone image, a page for it is added to the owner's scroller and the loading view is
 * hidden. Otherwise the game is opened directly and the screen closes.
 */
package com.jalnorix.player;

import android.os.AsyncTask;
import android.view.View;

import com.jalnorix.player.cache.GameInfoCache;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

class HotGameTask extends AsyncTask<Void, Void, GameInfo> {

	private final HotGameActivity owner;

	HotGameTask(HotGameActivity owner) {
		this.owner = owner;
	}

	protected GameInfo doInBackground(Void... params) {
		GameInfoCache dataSource = new GameInfoCache(owner.context, owner.url);
		if (dataSource.isExpired()) {
			return dataSource.fetch();
		} else {
			return dataSource.getGameInfo();
		}
	}

	protected void onPostExecute(GameInfo result) {
		if (!StringUtils.isEmpty(result.zone_image)) {
			HotGameItemView view = new HotGameItemView(owner.context, result);
			owner.gameViews.add(view);
			owner.gamesScroll.addView(view.getView());
			owner.loadView.setVisibility(View.GONE);
		} else {
			ToastUtil.openGame(owner.context, result);
			owner.finish();
		}
	}
}
