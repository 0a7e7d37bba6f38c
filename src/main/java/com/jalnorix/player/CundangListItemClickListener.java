/*
 * Opens the detail of a tapped archive row by delegating to its ArchiveViewHolder tag; the
 * position and id arguments are not used.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.ArchiveViewHolder;

class CundangListItemClickListener implements AdapterView.OnItemClickListener {
	final CundangActivity activity;

	CundangListItemClickListener(CundangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArchiveViewHolder holder = (ArchiveViewHolder) view.getTag();
		holder.openDetail();
	}
}
