/*
 * Positive button of the favorites delete dialog: it gathers the checked row positions from the
 * adapter and starts DeleteArchivesTask with them.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

import java.util.Iterator;
import java.util.Set;

class CollectDeleteConfirmListener implements DialogCallback {
	final CundangCollectView host;

	CollectDeleteConfirmListener(CundangCollectView view) {
		this.host = view;
	}

	@Override
	public void onAction(Dialog dialog) {
		// The dialog is dismissed first, so it closes even when no adapter exists and nothing is
		// deleted.
		dialog.dismiss();
		if (this.host.adapter != null) {
			Set<Integer> keys = this.host.adapter.checkedPositions.keySet();
			int[] positions = new int[keys.size()];
			Iterator<Integer> iterator = keys.iterator();
			int index = 0;
			while (iterator.hasNext()) {
				positions[index] = ((Integer) iterator.next()).intValue();
				index++;
			}
			// Positions arrive from the key set in no set order, so they are sorted largest first
			// before the task gets them.
			this.host.sortDescending(positions);
			new DeleteArchivesTask(this.host, this.host.context, positions).execute(new Void[0]);
		}
	}
}
