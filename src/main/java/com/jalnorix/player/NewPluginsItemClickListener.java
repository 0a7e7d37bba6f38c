/*
 * Stateless item-click listener for the newest-plugin list; the row's GamePluginViewHolder tag
 * opens the detail.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.GamePluginViewHolder;

/**
 * Opens the detail of a tapped newest-plugin row.
 */
class NewPluginsItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row must carry this holder as its tag, or the cast fails.
		GamePluginViewHolder holder = (GamePluginViewHolder) view.getTag();
		holder.openDetail();
	}
}
