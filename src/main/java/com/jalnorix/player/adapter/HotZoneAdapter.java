/*
 * Adapter for the zone list, backed by a list that setItems can swap out later; null is treated as
 * empty. Rows are inflated once and paired with a HotZoneHolder kept in the view tag. getView lets
 * that holder bind the position, and the holder reads imageOptions for the zone picture.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.R;
import com.jalnorix.player.json.HotZoneInfo;

import java.util.List;

public class HotZoneAdapter extends BaseAdapter {
    private Context context;
    private List<HotZoneInfo> items;
    private LayoutInflater inflater;
    DisplayImageOptions imageOptions;

    public HotZoneAdapter(Context context, List<HotZoneInfo> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // setItems only stores the reference, so calling it before imageOptions is built has no
        // effect on the options.
        setItems(items);
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.loading_icon)
                .showImageForEmptyUri(R.drawable.loading_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Only replaces the reference. The list view refreshes only after the caller also calls
     * notifyDataSetChanged.
     */
    public void setItems(List<HotZoneInfo> list) {
        items = list;
    }
    
    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (items == null) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HotZoneHolder holder;
        if (view == null) {
            // Icons show the loading placeholder until loaded or when the URL is empty, with
            // memory and disk caching.
            view = inflater.inflate(R.layout.activity_home_view_zoneview_item, null);
            holder = new HotZoneHolder(this, context, view);
            view.setTag(holder);
        } else {
            holder = (HotZoneHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
