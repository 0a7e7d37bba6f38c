/*
 * Adapter for the cracks list, backed by the list passed at construction; a null list is treated
 * as empty. Rows are inflated once and paired with a HotCracksHolder kept in the view tag, and
 * getView hands each position to that holder. The holder also reads the package-visible
 * imageOptions to load the row icon.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.R;
import com.jalnorix.player.json.HotCracksInfo;

import java.util.List;

//汉化破解
public class HotCracksAdapter extends BaseAdapter {
    private Context context = null;
    private List<HotCracksInfo> items;
    private LayoutInflater inflater;
    DisplayImageOptions imageOptions;

    public HotCracksAdapter(Context context, List<HotCracksInfo> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

        // Icons show the loading placeholder until loaded or when the URL is empty, with memory
        // and disk caching.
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
        HotCracksHolder holder;
        if (view == null) {
            // The archive and plugin adapters share this layout, so the same view ids are looked
            // up here.
            view = inflater.inflate(R.layout.activity_home_view_hometool_newtool_item, null);
            holder = new HotCracksHolder(this, context, view);
            view.setTag(holder);
        } else {
            holder = (HotCracksHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
