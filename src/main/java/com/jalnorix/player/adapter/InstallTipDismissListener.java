/*
 * Implements DialogCallback by dismissing the very Dialog passed to onAction, so one instance
 * serves any dialog it is attached to; the ArchiveItemHolder it was built with stays in a final
 * field.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

/**
 * Dialog callback whose only action is to dismiss its dialog.
 */
class InstallTipDismissListener implements DialogCallback {

	final ArchiveItemHolder holder;
	
	InstallTipDismissListener(ArchiveItemHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
	}

}
