/*
 * Starts the image load for a hot-game page when it becomes selected, and ignores positions that
 * have no matching item view.
 */
package com.jalnorix.player;

import com.jalnorix.player.widget.PageChangeListener;

class HotGameItemVisibleListener implements PageChangeListener {

	private final HotGameActivity owner;

	HotGameItemVisibleListener(HotGameActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		if (owner.gameViews != null && position < owner.gameViews.size()) {
			owner.gameViews.get(position).loadImage();
		}
	}

}
