/*
 * Slides the tab cursor and recolours the tab titles when CundangPagerView's scroll layout reports
 * a new page. It reads the previous page from host.currentIndex, builds a TranslateAnimation
 * between the two tab offsets, stores it in host.animation, and only then records the new page.
 * currentIndex must therefore still hold the old page when this runs.
 */
package com.jalnorix.player;

import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jalnorix.player.widget.PageChangeListener;

class CundangPageChangeListener implements PageChangeListener {
	final CundangPagerView host;

	CundangPageChangeListener(CundangPagerView view) {
		this.host = view;
	}

	@Override
	public void onPageSelected(int current) {
		// The step between tab positions is host.tabWidth plus two gaps. With gap 0 and a
		// 360-pixel tab, page 1 sits at x 360 and page 2 at 720, so going from page 0 to page 2
		// animates from 0 to 720.
		int tabWidth = this.host.gap * 2 + this.host.tabWidth;
		int tabWidth2 = tabWidth * 2;
		// Each case starts from the old page's offset and ends at the new page's offset; only the
		// x values change.
		switch (this.host.currentIndex) {
		case 0:
			if (current == 1) {
				this.host.animation = new TranslateAnimation(0.0f, (float)tabWidth, 0.0f, 0.0f);
			}
			if (current == 2) {
				this.host.animation = new TranslateAnimation(0.0f, (float)tabWidth2, 0.0f, 0.0f);
			}
			break;
		case 1:
			if (current == 0) {
				this.host.animation = new TranslateAnimation((float)tabWidth, 0.0f, 0.0f, 0.0f);
			}
			if (current == 2) {
				this.host.animation = new TranslateAnimation((float)tabWidth, (float)tabWidth2, 0.0f, 0.0f);
			}
			break;
		case 2:
			if (current == 1) {
				this.host.animation = new TranslateAnimation((float)tabWidth2, (float)tabWidth, 0.0f, 0.0f);
			}
			if (current == 0) {
				this.host.animation = new TranslateAnimation((float)tabWidth2, 0.0f, 0.0f, 0.0f);
			}
			break;
		}
		// setFillAfter keeps the cursor at the end offset after the 300 ms run instead of letting
		// it snap back to where it started.
		this.host.animation.setFillAfter(true);
		this.host.animation.setDuration(300);
		this.host.cursor.startAnimation(this.host.animation);
		// This is updated after the animation is built, because the switch above needs the old
		// value.
		this.host.currentIndex = current;
		// Every title is reset, so only the new page's title keeps the selected colour.
		for (int i = 0; i < this.host.tabIds.length; i++) {
			if (this.host.currentIndex == i) {
				((TextView) this.host.rootView.findViewById(this.host.tabIds[i])).setTextColor(this.host.context.getResources().getColor(R.color.tagview_title_selector));
			} else {
				((TextView) this.host.rootView.findViewById(this.host.tabIds[i])).setTextColor(this.host.context.getResources().getColor(R.color.tagview_title));
			}
		}
	}
}
