package com.jalnorix.player;

import android.view.View;

/**
 * Selects every item on the restore screen.
 */
class HuifuActionListener implements View.OnClickListener {
	final HomeViewCundangHuifu host;

	HuifuActionListener(HomeViewCundangHuifu huifu) {
		this.host = huifu;
	}

	@Override
	public void onClick(View view) {
		this.host.selectAll();
	}
}
