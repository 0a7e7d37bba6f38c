/*
 * Shows the result of using a save: what -1 shows a failure toast, and every other value sends
 * three refresh broadcasts through the context before a success toast.
 */
package com.jalnorix.player;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.util.ToastUtil;

/**
 * 处理使用存档结果
 */
class CundangResultHandler extends Handler {

	final AppContext context;

	CundangResultHandler(AppContext context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			ToastUtil.showToast(AppContext.instance,
					R.string.txt_downcundangfail);
		} else {
			context.broadcastAction("com.liux.app.action.MyCundangListView_Refresh");
			context.broadcastAction("com.liux.app.action.CundangListView_Refresh");
			context.broadcastAction("com.sample.app.action.DetailView_Refresh");
			ToastUtil.showToast(AppContext.instance,
					R.string.txt_usecundang);
		}
	}

}
