/*
 * Closes the restore screen by finishing the HomeViewCundangHuifu activity.
 */
package com.jalnorix.player;

import android.view.View;

class HuifuCloseListener implements View.OnClickListener {
	final HomeViewCundangHuifu host;

	HuifuCloseListener(HomeViewCundangHuifu huifu) {
		this.host = huifu;
	}

	@Override
	public void onClick(View view) {
		this.host.finish();
	}
}
