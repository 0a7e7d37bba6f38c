/*
 * Handles a collect result posted by CollectThread. It first dismisses the waiting dialog, then
 * shows the success toast for what 0 and the error toast for any other value.
 */
package com.jalnorix.player.adapter;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.R;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.MessageDialog;

class CollectResultHandler extends Handler {

	final ArchiveViewHolder holder;
	final MessageDialog waitDialog;
	
	CollectResultHandler(ArchiveViewHolder holder, MessageDialog waitDialog) {
		super();
		this.holder = holder;
		this.waitDialog = waitDialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		waitDialog.dismiss();
		
		if (msg.what == 0) {
			ToastUtil.showToast(holder.context, R.string.cundang_collect_succ);
		} else {
			ToastUtil.showToast(holder.context, R.string.cundang_collect_err);
		}
	}
}
