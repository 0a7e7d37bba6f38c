/*
 * Keeps only a reference to the caller's list and one DisplayImageOptions shared by every row's
 * holder. Data goes from the caller through setItems or the constructor, then through getItem into
 * HotArchiveViewHolder.bind. After changing the list, the caller must call notifyDataSetChanged.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.R;
import com.jalnorix.player.json.HotArchiveInfo;

import java.util.List;

/**
 * List adapter for hot archive rows. The row layout is inflated once per recycled view, and the
 * holder kept in its tag binds it by position.
 */
public class HotArchiveListAdapter extends BaseAdapter {
	
	private List<HotArchiveInfo> items;
	/**
	 * This only swaps the list reference and does not notify the list view, so a caller that needs
	 * a redraw has to notify it.
	 */
	public void setItems(List<HotArchiveInfo> items) {
		this.items = items;
	}
	
	private Context context;
	/**
	 * Package-visible so the holder can pass it to ImageLoader; the download icon is both the stub
	 * and the empty-url image, with memory and disk caching.
	 */
	DisplayImageOptions imageOptions;
	private LayoutInflater inflater;
	
	public HotArchiveListAdapter(Context context,List<HotArchiveInfo> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		// setItems runs before imageOptions exists, which is harmless because it only stores the
		// reference.
		setItems(items);
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.download_icon)
				.showImageForEmptyUri(R.drawable.download_icon)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// The position must be below getCount; an index past the end throws from the list.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotArchiveViewHolder holder;
		// Only new rows are inflated and tagged. A recycled row already carries its holder in the
		// tag, and the cast below relies on that.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_home_view_cundang_listview_item, null);
			holder = new HotArchiveViewHolder(this,context,convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (HotArchiveViewHolder)convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
