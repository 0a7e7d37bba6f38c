/*
 * plain field bag for one row of BackupListAdapter: icon, title, subtitle, button, and the owning
 * adapter
 */
package com.jalnorix.player.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SimpleItemHolder {
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	Button button;
	final BackupListAdapter owner;
	
	SimpleItemHolder(BackupListAdapter owner) {
		this.owner = owner;
	}
}
