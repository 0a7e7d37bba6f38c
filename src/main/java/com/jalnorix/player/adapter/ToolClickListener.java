/*
 * Passes a click on a tool's action button to ToolViewHolder.performAction, printing any exception
 * instead of letting it leave the click handler.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.GameInfo.Tool;

class ToolClickListener implements View.OnClickListener {

	final ToolViewHolder holder;
	final Tool tool;

	ToolClickListener(ToolViewHolder holder, Tool tool) {
		this.holder = holder;
		this.tool = tool;
	}

	@Override
	public void onClick(View v) {
		try {
			holder.performAction(tool);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
