/*
 * Keeps the adapter's checkedPositions in step with a check box click, using the position that
 * bind stored in the box's tag.
 */
package com.jalnorix.player.adapter;

import android.view.View;
import android.widget.CheckBox;

class CheckChangeListener implements View.OnClickListener {

	final ArchiveListAdapter adapter;
	
	CheckChangeListener(ArchiveListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox)v;
		int position = (Integer) v.getTag();
		if(cb.isChecked()) {
			adapter.checkedPositions.put(position, "suibian");
		} else {
			// Unchecking removes the entry only if it is present.
			if(adapter.checkedPositions.get(position) != null) {
				adapter.checkedPositions.remove(Integer.valueOf(position));
			}
		}
	}

}
