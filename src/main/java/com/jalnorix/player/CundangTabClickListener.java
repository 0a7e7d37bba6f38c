/*
 * Handles a tap on a tab title on the archive screen: it snaps the scroll layout to the matching
 * screen and gives only that title the selected colour.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.TextView;

class CundangTabClickListener implements View.OnClickListener {
	final CundangPagerView host;

	CundangTabClickListener(CundangPagerView view) {
		this.host = view;
	}

	@Override
	public void onClick(View view) {
		int count = this.host.tabIds.length;
		for (int i = 0; i < count; i++) {
			// The index in tabIds doubles as the screen index, so a tap on the second title snaps
			// to screen 1.
			if (view.getId() == this.host.tabIds[i]) {
				this.host.scrollLayout.snapToScreen(i);
				((TextView) this.host.rootView.findViewById(this.host.tabIds[i])).setTextColor(this.host.context.getResources().getColor(R.color.tagview_title_selector));
			} else {
				((TextView) this.host.rootView.findViewById(this.host.tabIds[i])).setTextColor(this.host.context.getResources().getColor(R.color.tagview_title));
			}
		}
	}
}
