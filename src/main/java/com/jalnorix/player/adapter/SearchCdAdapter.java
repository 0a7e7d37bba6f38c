/*
 * Shows archive search results in a list and opens an archive's detail page when a row is tapped.
 * getView inflates a row only for a fresh view and hands the filling to a SearchCdViewHolder kept
 * in the view's tag. openArticle turns the SearchCdInfo at that position into a GameInfo.Archive
 * through buildArchive, then starts CundangDetailActivity with a fixed title, the archive's
 * detail_url and type 0. Every count and item read goes through the inherited source, so the list
 * shows whatever that connector holds.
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
import com.jalnorix.player.json.SearchCdInfo;

/**
 * 存档适配器
 */
public class SearchCdAdapter extends SearchGuideAdapter {
    private final String logTag = "SearchCdAdapter";
    public SearchCdAdapter(Context context, SearchConnectorBase source) {
        super(context, source);
    }

    @Override
    public void openArticle(int position) {
        GameInfo.Archive archive = buildArchive(position);

        Intent detailIntent = new Intent(context, CundangDetailActivity.class);
        detailIntent.putExtra("title", "存档简介");
        detailIntent.putExtra("url", archive.detail_url);
        // This adapter passes 0 here, while the plugin and translation adapters pass 1 to the same
        // activity.
        detailIntent.putExtra("type", 0);
        context.startActivity(detailIntent);
    }

    /**
     * Copies all thirteen fields of the SearchCdInfo at position into a new Archive. When the
     * source returns null, the Archive keeps its default field values, so openArticle then sends a
     * default detail_url.
     */
    public GameInfo.Archive buildArchive(int position) {
        // Archive is an inner class of GameInfo, so a GameInfo instance is built only to act as
        // its enclosing instance.
        GameInfo.Archive archive = new GameInfo().new Archive();

        SearchCdInfo archiveInfo = (SearchCdInfo) source.getItem(position);
        if (archiveInfo != null) {
            archive.id = archiveInfo.id;
            archive.name = archiveInfo.name;
            archive.pkgname = archiveInfo.pkgname;
            archive.version = archiveInfo.version;
            archive.icon = archiveInfo.icon;
            archive.url = archiveInfo.url;
            archive.detail_url = archiveInfo.detail_url;
            archive.descript = archiveInfo.descript;
            archive.tag = archiveInfo.tag;
            archive.author = archiveInfo.author;
            archive.time = archiveInfo.time;
            archive.vlow = archiveInfo.vlow;
            archive.vhigh = archiveInfo.vhigh;
        }
        return archive;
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
        // The id is the row position itself, or 0 when there is no source.
        return source == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SearchCdViewHolder holder;
        // Only a fresh row inflates the layout and creates a holder. A recycled row gets its
        // holder back from the tag, and that cast relies on convertView having been created by
        // this method.
        if (view == null) {
            view = inflater.inflate(R.layout.search_result_cundang_item, null);
            holder = new SearchCdViewHolder(this, context, view);
            view.setTag(holder);
        } else {
            holder = (SearchCdViewHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
