/*
 * Lists plugin search results and opens a plugin's detail page when a row is tapped. Rows come
 * from the plugin item layout and are filled by a SearchPluginViewHolder stored in each view's
 * tag. openArticle builds a GameInfo.Tool from the SearchCjInfo at that position through
 * buildTool. It then starts CundangDetailActivity with a fixed title, the tool's detail_url and
 * type 1. Count, item and id read from the inherited source and fall back to 0 or null without
 * one.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnorix.player.CundangDetailActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.cache.SearchConnectorBase;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.json.SearchCjInfo;

/**
 * 插件适配器
 */
public class SearchPluginAdapter extends SearchGuideAdapter {

    public SearchPluginAdapter(Context context, SearchConnectorBase source) {
        super(context, source);
    }

    @Override
    public void openArticle(int position) {
        GameInfo.Tool tool = buildTool(position);

        Intent detailIntent = new Intent(context, CundangDetailActivity.class);
        detailIntent.putExtra("title", "插件简介");
        detailIntent.putExtra("url", tool.detail_url);
        // Type 1 is the value this adapter and the translation adapter pass, while the archive
        // adapter passes 0.
        detailIntent.putExtra("type", 1);
        context.startActivity(detailIntent);
    }

    /**
     * Copies all thirteen fields of the SearchCjInfo at position into a new Tool. A null item
     * returns a Tool with default fields, so the detail page then receives a default detail_url.
     */
    public GameInfo.Tool buildTool(int position) {
        // Tool is an inner class of GameInfo, so a GameInfo instance is created only as its
        // enclosing instance.
        GameInfo.Tool tool = new GameInfo().new Tool();

        SearchCjInfo toolInfo = (SearchCjInfo) source.getItem(position);
        if (toolInfo != null) {
            tool.id = toolInfo.id;
            tool.name = toolInfo.name;
            tool.pkgname = toolInfo.pkgname;
            tool.version = toolInfo.version;
            tool.icon = toolInfo.icon;
            tool.url = toolInfo.url;
            tool.detail_url = toolInfo.detail_url;
            tool.descript = toolInfo.descript;
            tool.tag = toolInfo.tag;
            tool.author = toolInfo.author;
            tool.time = toolInfo.time;
            tool.vlow = toolInfo.vlow;
            tool.vhigh = toolInfo.vhigh;
        }
        return tool;
    }

    @Override
    public int getCount() {
        return source == null ? 0 : source.getCount();
    }

    @Override
    public Object getItem(int position) {
        return source == null ? null : source.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, or 0 when there is no source.
        return source == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SearchPluginViewHolder holder;
        // Only a fresh row inflates the layout. A recycled row gets its holder back from the tag,
        // and that cast relies on the view having been created here.
        if (view == null) {
            view = inflater.inflate(R.layout.search_result_chajian_item, null);
            holder = new SearchPluginViewHolder(this, context, view);
            view.setTag(holder);
        } else {
            holder = (SearchPluginViewHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
