/*
 * Handles a tap on a restore-screen tab title: it snaps the scroll layout to the screen at the
 * same index and highlights only that title.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.TextView;

class HuifuTabClickListener implements View.OnClickListener {
	final HomeViewCundangHuifu host;

	HuifuTabClickListener(HomeViewCundangHuifu huifu) {
		this.host = huifu;
	}

	@Override
	public void onClick(View view) {
		int count = this.host.tabTitleIds.length;
		for (int i = 0; i < count; i++) {
			// The index in tabTitleIds is also the screen index, so the third title snaps to
			// screen 2.
			if (view.getId() == this.host.tabTitleIds[i]) {
				this.host.scrollLayout.snapToScreen(i);
				((TextView) this.host.findViewById(this.host.tabTitleIds[i])).setTextColor(this.host.context.getResources().getColor(R.color.tagview_title_selector));
			} else {
				((TextView) this.host.findViewById(this.host.tabTitleIds[i])).setTextColor(this.host.context.getResources().getColor(R.color.tagview_title));
			}
		}
	}
}
