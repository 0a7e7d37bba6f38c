/*
 * Shows one key script's name and icon and colours the row by selection state.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.player.R;
import com.jalnorix.player.json.GameInfo;

public class KeyscriptViewHolder {
	private Context context;
	private View view;
	private TextView nameView;
	private ImageView iconView;
	private GameInfo.Keysprite item;
	final KeyscriptAdapter owner;
	
	public KeyscriptViewHolder(KeyscriptAdapter owner, Context context, View view){
		this.owner = owner;
		item = null;
		this.context = context;
		this.view = view;
		this.nameView = (TextView)view.findViewById(R.id.itemName);
		this.iconView = (ImageView)view.findViewById(R.id.itemIcon);
	}
	
	/**
	 * Every branch sets a background, which matters because rows are recycled. The selected
	 * position turns gray and sets the shared hasSelection flag. Any other position, -2 included,
	 * resets to white.
	 */
	public void bind(int position){
		item = owner.scripts.get(position);
		nameView.setText(item.getScriptName());
		iconView.setImageResource(item.getFileIco());
		
		if(position == owner.selectedPosition){
			KeyscriptAdapter.hasSelection = true;
			view.setBackgroundColor(Color.GRAY);
		}else if(position == -2){
			view.setBackgroundColor(Color.WHITE);
		}else{
			view.setBackgroundColor(Color.WHITE);
		}
	}
}
