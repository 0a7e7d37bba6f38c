/*
 * Keeps selectedPaths in step with checkbox clicks: checking stores the row's backup path under
 * its position tag, and unchecking removes that entry.
 */
package com.jalnorix.player.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * 复选框对应回调
 * */
class CheckClickListener implements View.OnClickListener {
	final BackupsAdapter owner;
	CheckClickListener(BackupsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CheckBox cb=(CheckBox) v;
		int position=(Integer) v.getTag();
		// The checkbox has already toggled when onClick runs, so isChecked gives the new state.
		if(cb.isChecked()){
			owner.selectedPaths.put(position, owner.backups.get(position).getPath());
		}else{
			if(owner.selectedPaths.get(position)!=null)
			owner.selectedPaths.remove(position);
		}
	}
}
