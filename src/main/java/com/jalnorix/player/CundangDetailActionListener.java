/*
 * Runs the main action button of the detail screen. Once pluginInfo is loaded, it dispatches on
 * the activity's type: 0 runs the archive action, 1 the game action and 2 the pan action. Any
 * other type does nothing.
 */
package com.jalnorix.player;

import android.view.View;

class CundangDetailActionListener implements View.OnClickListener {
	final CundangDetailActivity activity;

	CundangDetailActionListener(CundangDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pluginInfo != null) {
			// 下载或运行插件
			if (activity.type == 0) {
				activity.runArchiveAction(activity.pluginInfo);
			} else if (activity.type == 1) {
				activity.runGameAction(activity.pluginInfo);
			} else if (activity.type == 2) {
				activity.runPanAction(activity.pluginInfo);
			}
		}
	}
}
