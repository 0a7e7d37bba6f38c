/*
 * Toggles multi-select on the restore screen, using the right button's current text as the state.
 */
package com.jalnorix.player;

import android.view.View;

class HuifuSelectToggleListener implements View.OnClickListener {
	final HomeViewCundangHuifu host;

	HuifuSelectToggleListener(HomeViewCundangHuifu huifu) {
		this.host = huifu;
	}

	@Override
	public void onClick(View view) {
		// The label itself is the mode flag: the multi-select label means edit mode is off, and
		// any other text means it is on.
		if (this.host.rightButton.getText().toString().equals(this.host.getString(R.string.cundang_duoxuan))) {
			this.host.rightButton.setText(this.host.getString(R.string.cundang_quxiao));
			this.host.applyEditMode(true);
			this.host.batchLayout.setVisibility(View.VISIBLE);
		} else {
			this.host.rightButton.setText(this.host.getString(R.string.cundang_duoxuan));
			// Checked items are cleared before edit mode is turned off, so nothing stays marked
			// once the batch bar hides.
			this.host.clearSelection();
			this.host.applyEditMode(false);
			this.host.batchLayout.setVisibility(View.GONE);
		}
	}
}
