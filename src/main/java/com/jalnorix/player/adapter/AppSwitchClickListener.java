/*
 * Saves a row's switch state under "app_floatview_" plus the package name of the app bound to the
 * holder at click time.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.SettingsStore;

class AppSwitchClickListener implements View.OnClickListener {

	final AppViewHolder holder;

	AppSwitchClickListener(AppViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		SettingsStore.getInstance().putBoolean(
				"app_floatview_" + holder.appInfo.getPackageName(),
				holder.switchBox.isChecked());
	}

}
