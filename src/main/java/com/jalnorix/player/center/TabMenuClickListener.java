/*
 * Loads the URL of the TabMenu entry attached to the clicked tab view, so each tab needs its entry
 * set as a tag before clicks arrive.
 */
package com.jalnorix.player.center;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalnorix.player.json.UserCenterInfo.TabMenu;

class TabMenuClickListener implements OnClickListener {

	private final CenterHomeActivity activity;

	TabMenuClickListener(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// the tab's menu entry is stored under the key id * 10
		Object tag = v.getTag(v.getId() * 10);
		// Views with no tag under that key are ignored; a tag of another type would fail the cast.
		if (tag != null) {
			TabMenu menu = (TabMenu) tag;
			activity.webView.loadUrl(menu.url);
		}
	}
}
