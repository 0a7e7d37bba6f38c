/*
 * Caches the child views of one backup list row so BackupsAdapter.getView can rebind a recycled
 * row without looking them up again; the adapter fills every field once, when it inflates the row.
 */
package com.jalnorix.player.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BackupViewHolder {
	final BackupsAdapter owner;
	BackupViewHolder(BackupsAdapter owner){
		this.owner=owner;
	}
	ImageView iconView;
	TextView nameView;
	TextView descView;
	TextView authorView;
	TextView timeView;
	Button actionButton;
	Button collectButton;
	CheckBox checkBox;
	LinearLayout operateLayout;
	
	RelativeLayout fileSizeLayout;
	TextView sizeView;
}
