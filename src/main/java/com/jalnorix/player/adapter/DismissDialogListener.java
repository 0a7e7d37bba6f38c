/*
 * Dialog callback that dismisses its dialog and does nothing else, so the dialog simply closes.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

class DismissDialogListener implements DialogCallback {

	final ArchiveViewHolder holder;

	DismissDialogListener(ArchiveViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
	}
}
