/*
 * Adapter for the hot-activity list, backed by the list given at construction; a null list is
 * treated as empty. Each row is inflated once and paired with a HotActivityHolder kept in the view
 * tag. getView then asks that holder to bind the position, so all row text and click data come
 * from the holder.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.player.R;
import com.jalnorix.player.json.HotActivityInfo;

import java.util.List;

public class HotActivityAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<HotActivityInfo> items;

    public HotActivityAdapter(Context context,
                              List<HotActivityInfo> items) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields a null item instead of throwing, but a position past the end of a
        // non-null list still throws.
        return (items == null) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HotActivityHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_home_view_homepage_hotactivity_item, null);
            holder = new HotActivityHolder(this, context, view);
            view.setTag(holder);
        }else{
            holder = (HotActivityHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }

}
