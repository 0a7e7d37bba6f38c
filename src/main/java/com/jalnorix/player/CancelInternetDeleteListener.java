/*
 * Cancel button handler for the DeleteInternetArchivesTask progress dialog, working like
 * CancelDeleteListener.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;
import com.jalnorix.player.widget.MessageDialog;

//点击了取消按钮
class CancelInternetDeleteListener implements DialogCallback{
	final DeleteInternetArchivesTask owner;

	CancelInternetDeleteListener(DeleteInternetArchivesTask owner) {
		this.owner = owner;
	}

	@Override
	public void onAction(Dialog dialog) {
		// 强制执行，取消时，提示“正在取消删除...”
		((MessageDialog) dialog)
				.setMessage(R.string.cundang_beifeng_canceling);
		// The dialog stays open here; the background loop checks this flag before each item, and
		// onDeleteFinished dismisses the dialog once the loop breaks.
		owner.cancelled = true;
	}
}
