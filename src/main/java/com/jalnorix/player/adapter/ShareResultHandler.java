package com.jalnorix.player.adapter;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.R;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.MessageDialog;

/**
 * Handles ShareThread's result; what 0 means success. On success, the entry at position in
 * internetArchives is set to -10 (awaiting review) and the list is redrawn.
 */
class ShareResultHandler extends Handler {

	final ArchiveItemHolder holder;
	final MessageDialog waitDialog;
	final int position;
	
	ShareResultHandler(ArchiveItemHolder holder, MessageDialog waitDialog, int position) {
		super();
		this.holder = holder;
		this.waitDialog = waitDialog;
		this.position = position;
	}
	
	@Override
	public void handleMessage(Message msg) {
		waitDialog.dismiss();
		
		if (msg.what == 0) {
			
			ToastUtil.showToast(holder.context, R.string.cundang_share_succ);
			
			this.holder.adapter.user.internetArchives.get(this.position).status = -10;
			this.holder.bind(0);
			
			this.holder.adapter.notifyDataSetChanged();
		} else {
			ToastUtil.showToast(holder.context, R.string.cundang_share_err);
		}
	}
}
