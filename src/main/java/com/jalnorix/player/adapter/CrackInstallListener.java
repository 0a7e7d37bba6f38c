/*
 * Click handler for one crack row's action button: it passes the row's crack entry to the holder's
 * handleAction and prints any exception instead of rethrowing it.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo.Cracks;

class CrackInstallListener implements View.OnClickListener {
	final CrackViewHolder holder;
	final Cracks crack;

	CrackInstallListener(CrackViewHolder holder, Cracks crack) {
		this.holder = holder;
		this.crack = crack;
	}

	@Override
	public void onClick(View view) {
		try {
			holder.handleAction(crack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
