/*
 * Adapter for the plugin list, backed by the list passed at construction; a null list is treated
 * as empty. Each row is inflated once and paired with a HotPluginHolder stored in the view tag,
 * and getView lets that holder bind the position. The holder reads the package-visible
 * imageOptions when it loads the row icon.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.R;
import com.jalnorix.player.json.HotPluginInfo;

import java.util.List;

//插件
public class HotPluginAdapter extends BaseAdapter {
    private Context context = null;
    private List<HotPluginInfo> items;
    private LayoutInflater inflater;
    DisplayImageOptions imageOptions;

    public HotPluginAdapter(Context context, List<HotPluginInfo> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

        // Icons show the loading placeholder until loaded or for an empty URL, and are cached in
        // memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.loading_icon)
                .showImageForEmptyUri(R.drawable.loading_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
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
        HotPluginHolder holder;
        if (view == null) {
            // The archive and cracks adapters use this same layout, so the holder looks up the
            // same view ids.
            view = inflater.inflate(R.layout.activity_home_view_hometool_newtool_item, null);
            holder = new HotPluginHolder(this, context, view);
            view.setTag(holder);
        } else {
            holder = (HotPluginHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
