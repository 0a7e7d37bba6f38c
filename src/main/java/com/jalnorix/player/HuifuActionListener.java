package com.jalnorix.player;

import android.view.View;

/**
 * Starts deleting the checked items on the restore screen.
 */
class HuifuActionListener implements View.OnClickListener {
	final HomeViewCundangHuifu host;

	HuifuActionListener(HomeViewCundangHuifu huifu) {
		this.host = huifu;
	}

	@Override
	public void onClick(View view) {
		this.host.confirmDelete();
	}
}
