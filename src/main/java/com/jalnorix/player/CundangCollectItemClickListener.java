/*
 * Opens the detail view for a tapped favorite through the ArchiveItemHolder stored as the row
 * view's tag. The position argument is not used.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.ArchiveItemHolder;

class CundangCollectItemClickListener implements AdapterView.OnItemClickListener {
	final CundangCollectView host;

	CundangCollectItemClickListener(CundangCollectView view) {
		this.host = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((ArchiveItemHolder) view.getTag()).openDetail();
	}
}
