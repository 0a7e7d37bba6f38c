/*
 * Lists the key scripts of an AppInfo's game info and tracks which row is selected. Rows are bound
 * by KeyscriptViewHolder, which reads scripts and selectedPosition and highlights the selected
 * row.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.player.R;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class KeyscriptAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context = null;
	/**
	 * Static, so every adapter instance shares it. The holder sets it to true when it binds the
	 * selected row, and nothing in this class clears it.
	 */
	public static boolean hasSelection = false;
	
	public List<GameInfo.Keysprite> scripts = new ArrayList<GameInfo.Keysprite>();
	/**
	 * -1 marks no selection.
	 */
	int selectedPosition = -1;
	
	public KeyscriptAdapter(Context context, AppInfo appinfo){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		scripts.clear();
				
		setAppInfo(appinfo);
	}
	
	/**
	 * Triggers a redraw so the highlight moves to the new row.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Replaces the list by reference, and it becomes null if keysprits is null; the count and
	 * lookup methods treat null as empty. A null AppInfo keeps the old list.
	 */
	public void setAppInfo(AppInfo info){
		if(info != null && info.getGameInfo()!=null){
			scripts = info.getGameInfo().keysprits;
		}
	}
	
	@Override
	public int getCount() {
		return scripts == null ? 0 : scripts.size();
	}

	@Override
	public Object getItem(int position) {
		return scripts == null ? null : scripts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return scripts == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeyscriptViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_childview_keyscript_listview_item, null);
			holder = new KeyscriptViewHolder(this, context, convertView);
			convertView.setTag(holder);
		}else{
			holder = (KeyscriptViewHolder)convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
