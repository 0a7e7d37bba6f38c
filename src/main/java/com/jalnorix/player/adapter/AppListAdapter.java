/*
 * Feeds a list of AppInfo entries to an Android list view, inflating each row from the layout
 * resource passed in and reusing recycled rows. A new row gets an AppViewHolder stored as its view
 * tag, and getView always ends by calling bind on that holder, which reads the entry straight from
 * the apps field.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.player.json.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater;
	private int layoutResId;
	/**
	 * Package-visible so AppViewHolder.bind can index it directly; setApps only swaps the
	 * reference, and a null list makes getCount report zero.
	 */
	List<AppInfo> apps = new ArrayList<AppInfo>();

	public AppListAdapter(Context context, int layoutResId, List<AppInfo> apps) {
		this.context = context;
		this.layoutResId = layoutResId;
		inflater = LayoutInflater.from(context);
		setApps(apps);
	}

	public void setApps(List<AppInfo> apps) {
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps == null ? null : apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return apps == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
			holder = new AppViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
