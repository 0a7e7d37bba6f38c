/*
 * Shows hot search keywords, one text row per string in the list. The list is held by reference.
 * setData replaces it and calls notifyDataSetChanged, so attached list views redraw. A null list
 * counts as empty.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnorix.player.R;

import java.util.List;

/**
 * 热搜关键词适配器
 */
public class SearchHotTagAdapter extends BaseAdapter {
    /**
     * 用于存放热搜关键词
     */
    private List<String> items;
    /**
     * 上下文
     */
    private Context context;

    public SearchHotTagAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Null-list and out-of-range lookups return null instead of throwing. For example,
        // position 3 on a three-item list gives null.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call, and the passed-in view is not reused.
        View rootView = LayoutInflater.from(context).inflate(R.layout.search_hot_tag_item, null);
        TextView tagView = (TextView) rootView.findViewById(R.id.tv_search_hot_tag);

        // Unlike getItem, this does no bounds check, so position must be within items.
        String item = items.get(position);
        tagView.setText(item);

        return rootView;
    }
}
