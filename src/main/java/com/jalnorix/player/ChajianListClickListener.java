/*
 * Opens the detail view of a tapped tool row through the ToolViewHolder stored as the row's tag;
 * each row view must carry one, or the cast throws.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.ToolViewHolder;

class ChajianListClickListener implements AdapterView.OnItemClickListener {
	final ChajianActivity activity;

	ChajianListClickListener(ChajianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ToolViewHolder holder = (ToolViewHolder) view.getTag();
		holder.openDetail();
	}
}
