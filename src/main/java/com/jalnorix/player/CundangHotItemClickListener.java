/*
 * Opens the detail view for a tapped recommended archive through the HotArchiveViewHolder stored
 * as the row's tag; the position is not used.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.HotArchiveViewHolder;

class CundangHotItemClickListener implements AdapterView.OnItemClickListener {
	final CundangHotView host;

	CundangHotItemClickListener(CundangHotView view) {
		this.host = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((HotArchiveViewHolder) view.getTag()).openDetail();
	}
}
