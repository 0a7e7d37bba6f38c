/*
 * Opens the detail screen of a tapped plugin row by passing the tap to the holder stored in that
 * row's view tag.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.GamePluginListViewHolder;

class ChajianItemClickListener implements AdapterView.OnItemClickListener {

	private final ChajianNewView owner;

	ChajianItemClickListener(ChajianNewView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Each row view must carry a GamePluginListViewHolder as its tag, or this cast throws.
		GamePluginListViewHolder holder = (GamePluginListViewHolder) view
				.getTag();
		holder.openDetail();

	}
}
