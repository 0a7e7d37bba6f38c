/*
 * Supplies FamilyInfo entries to a list view, with one inflated row per entry, and reuses recycled
 * rows through the FamilyViewHolder kept in the view tag. The shared displayOptions use the
 * download icon both as the stub and for empty image URIs, and cache images in memory and on disk.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.R;
import com.jalnorix.player.json.FamilyInfo;

import java.util.List;

public class FamilyAdapter extends BaseAdapter {
	private Context context;
	private List<FamilyInfo> families;
	private LayoutInflater inflater;
	DisplayImageOptions displayOptions;//图片显示设置

	public FamilyAdapter(Context context, List<FamilyInfo> families) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		setFamilies(families);
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.download_icon)
				.showImageForEmptyUri(R.drawable.download_icon)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true).build();
	}

	/**
	 * Only swaps the reference; call notifyDataSetChanged for a visible list to redraw. A null
	 * list reads as empty.
	 */
	public void setFamilies(List<FamilyInfo> families) {
		this.families = families;
	}

	@Override
	public int getCount() {
		return families == null ? 0 : families.size();
	}

	@Override
	public Object getItem(int position) {
		return families==null?null:families.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FamilyViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.activity_family_item, null);
			holder = new FamilyViewHolder(this, context, convertView);
			convertView.setTag(holder);
		}else{
			holder = (FamilyViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
