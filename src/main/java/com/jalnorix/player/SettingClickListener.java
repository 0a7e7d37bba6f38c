/*
 * Opens SettingActivity from the menu's hosting activity when the settings button is tapped.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {

	private final LeftMenuView owner;

	SettingClickListener(LeftMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		owner.activity.startActivity(new Intent(owner.activity,
				SettingActivity.class));
	}

}
