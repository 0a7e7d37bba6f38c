/*
 * Moves the tab cursor when the pager selects a page: it builds a 300 ms TranslateAnimation from
 * the old tab's offset to the new one, kept at its end position, then records the new tab and
 * recolours the titles. The start offset comes from activity.selectedTab, so that field must still
 * hold the previous tab when this runs; it is overwritten only after the animation starts.
 */
package com.jalnorix.player;

import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jalnorix.player.widget.PageChangeListener;

/**
 * 滑动tab，指示器移动
 */
class SettingDownloadTabChangeListener implements PageChangeListener {

	final SettingDownloadActivity activity;

	SettingDownloadTabChangeListener(SettingDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int currentTab) {
		// Offsets are whole steps of cursorMargin * 2 + tabWidth: tab 0 at 0, tab 1 at one step, tab
		// 2 at two. With cursorMargin 0 and tabWidth 540 one step is 540, so moving from 0 to 1
		// slides 0 to 540.
		switch (activity.selectedTab) {
		case 0:
			if (currentTab == 1) {
				activity.cursorAnimation = new TranslateAnimation(0, activity.cursorMargin * 2
						+ activity.tabWidth, 0, 0);
			}
			if (currentTab == 2) {
				activity.cursorAnimation = new TranslateAnimation(0, activity.cursorMargin * 2
						+ activity.tabWidth + activity.cursorMargin * 2
						+ activity.tabWidth, 0, 0);
			}
			break;
		case 1:
			if (currentTab == 0) {
				activity.cursorAnimation = new TranslateAnimation(activity.cursorMargin * 2
						+ activity.tabWidth, 0, 0, 0);
			}
			if (currentTab == 2) {
				activity.cursorAnimation = new TranslateAnimation(activity.cursorMargin * 2
						+ activity.tabWidth, activity.cursorMargin * 2
						+ activity.tabWidth + activity.cursorMargin * 2
						+ activity.tabWidth, 0, 0);
			}
			break;
		case 2:
			if (currentTab == 1) {
				activity.cursorAnimation = new TranslateAnimation(activity.cursorMargin * 2
						+ activity.tabWidth + activity.cursorMargin * 2
						+ activity.tabWidth, activity.cursorMargin * 2
						+ activity.tabWidth, 0, 0);
			}
			if (currentTab == 0) {
				activity.cursorAnimation = new TranslateAnimation(activity.cursorMargin * 2
						+ activity.tabWidth + activity.cursorMargin * 2
						+ activity.tabWidth, 0, 0, 0);
			}
			break;
		}
		activity.cursorAnimation.setFillAfter(true);
		activity.cursorAnimation.setDuration(300);
		activity.cursorView.startAnimation(activity.cursorAnimation);

		activity.selectedTab = currentTab;

		// At most one title, the one at index selectedTab, gets the selected colour; every other
		// title gets the normal colour.
		for (int i = 0; i < activity.tabIds.length; i++) {
			if (activity.selectedTab == i) {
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
