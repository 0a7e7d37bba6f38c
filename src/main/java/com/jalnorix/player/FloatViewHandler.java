/*
 * When its delayed message arrives, shows the float view prompt only if AppContext.isNotMiuiV5()
 * returns false and the app_show_floatview_setting_dialog setting is true, which is its default.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.widget.FloatViewDialog;

final class FloatViewHandler extends Handler {
	final Context context;

	FloatViewHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!AppContext.isNotMiuiV5() &&
				SettingsStore.getInstance().getBoolean("app_show_floatview_setting_dialog", true)) {
			FloatViewDialog dialog = new FloatViewDialog(context);
			dialog.show();
		}
	}
}
