/*
 * Item click listener for the family settings list whose onItemClick has an empty body, so a tap
 * on a row changes nothing.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 列表条目点击事件
 */
class SettingFamilyItemClickListener implements OnItemClickListener {

	final SettingFamilyActivity activity;

	SettingFamilyItemClickListener(SettingFamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	}
}
