/*
 * Reacts to a page change on the restore screen. It leaves multi-select mode, slides the cursor
 * from the old tab to the new one, and recolours the titles. host.pageIndex holds the previous
 * page until the end of the method, while host.currentTab is set to the new page at once, so code
 * that reads either field during this call sees different values.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jalnorix.player.widget.PageChangeListener;

class HuifuPageChangeListener implements PageChangeListener {
	final HomeViewCundangHuifu host;

	HuifuPageChangeListener(HomeViewCundangHuifu huifu) {
		this.host = huifu;
	}

	@Override
	public void onPageSelected(int current) {
		// The step here is two pageWidth plus cursorWidth. For example, pageWidth 20 and
		// cursorWidth 320 place the tabs at 0, 360 and 720.
		int tabWidth = this.host.pageWidth * 2 + this.host.cursorWidth;
		int tabWidth2 = tabWidth * 2;
		// Every page change drops multi-select: the button gets its multi-select label back, the
		// batch bar hides and checked items are cleared, so a selection never carries over to
		// another page.
		this.host.currentTab = current;
		this.host.rightButton.setText(this.host.getString(R.string.cundang_duoxuan));
		this.host.batchLayout.setVisibility(View.GONE);
		this.host.clearSelection();
		// The switch needs the old page, so pageIndex is replaced only after the animation is
		// built.
		switch (this.host.pageIndex) {
		case 0:
			if (current == 1) {
				this.host.cursorAnimation = new TranslateAnimation(0.0f, tabWidth, 0.0f, 0.0f);
			}
			if (current == 2) {
				this.host.cursorAnimation = new TranslateAnimation(0.0f, tabWidth2, 0.0f, 0.0f);
			}
			break;
		case 1:
			if (current == 0) {
				this.host.cursorAnimation = new TranslateAnimation(tabWidth, 0.0f, 0.0f, 0.0f);
			}
			if (current == 2) {
				this.host.cursorAnimation = new TranslateAnimation(tabWidth, tabWidth2, 0.0f, 0.0f);
			}
			break;
		case 2:
			if (current == 1) {
				this.host.cursorAnimation = new TranslateAnimation(tabWidth2, tabWidth, 0.0f, 0.0f);
			}
			if (current == 0) {
				this.host.cursorAnimation = new TranslateAnimation(tabWidth2, 0.0f, 0.0f, 0.0f);
			}
			break;
		}
		// The animation runs for 300 ms and setFillAfter keeps the cursor at the new tab.
		this.host.cursorAnimation.setFillAfter(true);
		this.host.cursorAnimation.setDuration(300);
		this.host.cursorView.startAnimation(this.host.cursorAnimation);
		this.host.pageIndex = current;
		for (int i = 0; i < this.host.tabTitleIds.length; i++) {
			if (this.host.pageIndex == i) {
				((TextView) this.host.findViewById(this.host.tabTitleIds[i])).setTextColor(this.host.context.getResources().getColor(R.color.tagview_title_selector));
			} else {
				((TextView) this.host.findViewById(this.host.tabTitleIds[i])).setTextColor(this.host.context.getResources().getColor(R.color.tagview_title));
			}
		}
	}
}
