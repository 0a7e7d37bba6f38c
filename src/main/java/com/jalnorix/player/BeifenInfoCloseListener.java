/*
 * Closes the backup detail screen: a tap finishes the activity held by the
 * HomeViewCundangBeifenInfo host.
 */
package com.jalnorix.player;

import android.view.View;

class BeifenInfoCloseListener implements View.OnClickListener {
	final HomeViewCundangBeifenInfo host;

	BeifenInfoCloseListener(HomeViewCundangBeifenInfo info) {
		this.host = info;
	}

	@Override
	public void onClick(View view) {
		this.host.activity.finish();
	}
}
