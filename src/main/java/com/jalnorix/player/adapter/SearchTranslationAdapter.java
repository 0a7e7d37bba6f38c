/*
 * Lists translation and crack search results and opens an item's detail page on tap. It shares the
 * plugin row layout and the SearchCjInfo item type with the plugin adapter, but fills rows with a
 * SearchTranslationViewHolder. openArticle builds a GameInfo.Tool through buildTool, then starts
 * CundangDetailActivity with its own fixed title, the tool's detail_url and type 1. Count, item
 * and id read from the inherited source, with 0 or null when there is none.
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
 * 汉化破解适配器
 */
public class SearchTranslationAdapter extends SearchGuideAdapter {
    public SearchTranslationAdapter(Context context, SearchConnectorBase source) {
        super(context, source);
    }

    @Override
    public void openArticle(int position) {
        GameInfo.Tool tool = buildTool(position);

        Intent detailIntent = new Intent(context, CundangDetailActivity.class);
        // Only this title string separates the detail page opened here from the one the plugin
        // adapter opens, since both send type 1.
        detailIntent.putExtra("title", "汉化破解简介");
        detailIntent.putExtra("url", tool.detail_url);
        detailIntent.putExtra("type", 1);
        context.startActivity(detailIntent);
    }

    /**
     * Copies all thirteen fields of the SearchCjInfo at position into a new Tool. If the source
     * returns null, the Tool keeps its defaults, including a default detail_url.
     */
    public GameInfo.Tool buildTool(int position) {
        // Tool is an inner class of GameInfo, so a GameInfo instance is built only as its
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
        // The id is the row position, or 0 without a source.
        return source == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SearchTranslationViewHolder holder;
        // A fresh row is inflated from the same layout the plugin adapter uses. A recycled row
        // reuses the holder from its tag, and that cast relies on the view having been created
        // here.
        if (view == null) {
            view = inflater.inflate(R.layout.search_result_chajian_item, null);
            holder = new SearchTranslationViewHolder(this, context, view);
            view.setTag(holder);
        } else {
            holder = (SearchTranslationViewHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
