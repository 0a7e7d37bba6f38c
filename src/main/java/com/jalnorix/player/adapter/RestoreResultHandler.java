/*
 * Reports the asynchronous restore started by ArchiveItemHolder.restoreArchive. It dismisses the
 * progress dialog, then shows one toast chosen by the message's what code.
 */
package com.jalnorix.player.adapter;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.R;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.MessageDialog;

class RestoreResultHandler extends Handler {
	
	final ArchiveItemHolder holder;
	final MessageDialog waitDialog;

	RestoreResultHandler(ArchiveItemHolder holder, MessageDialog waitDialog) {
		super();
		this.holder = holder;
		this.waitDialog = waitDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		waitDialog.dismiss();
		
		// Codes -3, -2 and -1 each map to their own error text, and any other value, 0 included,
		// shows the success text.
		if (msg.what == -3) {
			ToastUtil.showToast(holder.context, R.string.cundang_huifu_err);
		} else if (msg.what == -2) {
			ToastUtil.showToast(holder.context, R.string.txt_notfoundcundang);
		} else if (msg.what == -1) {
			ToastUtil.showToast(holder.context, R.string.txt_covercundangfail);
		} else {
			ToastUtil.showToast(holder.context, R.string.txt_covercundangsuccess);
		}
	}
}
