/*
 * Passes the tapped menu item's view id to LeftMenuView.selectItem, which highlights the item and
 * switches the home page.
 */
package com.jalnorix.player;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {

	private final LeftMenuView owner;

	MenuItemClickListener(LeftMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		owner.selectItem(id);
	}

}
