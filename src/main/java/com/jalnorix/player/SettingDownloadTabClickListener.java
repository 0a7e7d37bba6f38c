/*
 * Handles a click on a tab title: it finds the clicked id in tabIds, snaps the scroll layout to
 * that index, and colours that title as selected and every other title as normal. This listener
 * does not move the cursor or update selectedTab itself.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * 点击tab标签事件
 */
class SettingDownloadTabClickListener implements OnClickListener {

	final SettingDownloadActivity activity;

	SettingDownloadTabClickListener(SettingDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.tabIds.length; i++) {
			if (v.getId() == activity.tabIds[i]) {
				activity.scrollLayout.snapToScreen(i);
				((TextView) activity.findViewById(activity.tabIds[i]))
						.setTextColor(activity.context.getResources()
								.getColor(R.color.tagview_title_selector));
			} else {
				((TextView) activity.findViewById(activity.tabIds[i]))
						.setTextColor(activity.context.getResources()
								.getColor(R.color.tagview_title));
			}
		}
	}
}
