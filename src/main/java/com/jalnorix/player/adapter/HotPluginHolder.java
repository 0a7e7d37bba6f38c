/*
 * Fills a plugin row with name, author, time and icon, and opens the plugin detail screen on
 * click. bind stores the position, so that onItemClick reads the same entry from the adapter.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.CundangDetailActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.HotPluginInfo;

public class HotPluginHolder {
    private Context context;
    private View view;
    private int position;
    final HotPluginAdapter owner;

    private TextView title;
    private TextView author;
    private TextView time;
    private ImageView icon;

    public HotPluginHolder(HotPluginAdapter adapter, Context context, View view) {
        super();
        owner = adapter;
        this.context = context;
        this.view = view;
        title = (TextView) view.findViewById(R.id.itemTitle);
        author = (TextView) view.findViewById(R.id.itemAuthor);
        time = (TextView) view.findViewById(R.id.itemTime);
        icon = (ImageView) view.findViewById(R.id.itemIcon);
    }

    final void bind(int position) {
        // A position at or past the count is ignored, which leaves the row and the stored position
        // unchanged.
        if (position >= owner.getCount()) {
            return;
        }
        this.position = position;
        HotPluginInfo item = (HotPluginInfo) owner.getItem(position);
        title.setText(item.name);
        author.setText(item.author);
        time.setText(item.time);
        ImageLoader.getInstance().displayImage(item.icon, icon, owner.imageOptions);
    }

    /**
     * The detail activity gets a fixed title, the item's detail URL and type 1; archive rows send
     * 0 and crack rows send 2.
     */
    public void onItemClick() {
        HotPluginInfo info = (HotPluginInfo) owner.getItem(position);
        Intent intent = new Intent(context, CundangDetailActivity.class);
        intent.putExtra("title", "插件简介");
        intent.putExtra("url", info.detail_url);
        intent.putExtra("type", 1);//1插件 0存档
        context.startActivity(intent);
    }

}
