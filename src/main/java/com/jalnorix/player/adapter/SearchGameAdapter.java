/*
 * Lists game search results and opens a game's page on tap. Rows come from the game item layout
 * and are filled by a SearchGameViewHolder kept in the view's tag. On tap, buildGame copies the
 * SearchYxInfo at that position into a HotGameInfo. openArticle then passes that game's detail_url
 * to ToastUtil.openUrl. With no source, count and id are 0 and item is null.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnorix.player.R;
import com.jalnorix.player.cache.SearchConnectorBase;
import com.jalnorix.player.json.HotGameInfo;
import com.jalnorix.player.json.SearchYxInfo;
import com.jalnorix.player.util.ToastUtil;

/**
 * 游戏适配器
 */
public class SearchGameAdapter extends SearchGuideAdapter {
    public SearchGameAdapter(Context context, SearchConnectorBase source) {
        super(context, source);
    }

    @Override
    public void openArticle(int position) {
        HotGameInfo game = buildGame(position);

        ToastUtil.openUrl(context, game.detail_url);
    }

    /**
     * Copies five fields (id, name, pkgname, icon and detail_url) into a new HotGameInfo. Other
     * SearchYxInfo fields, such as the time the row displays, are not carried over. A null item
     * leaves every field at its default.
     */
    public HotGameInfo buildGame(int position) {
        HotGameInfo game = new HotGameInfo();

        SearchYxInfo gameInfo = (SearchYxInfo) source.getItem(position);
        if (gameInfo != null) {
            game.id = gameInfo.id;
            game.name = gameInfo.name;
            game.pkgname = gameInfo.pkgname;
            game.icon = gameInfo.icon;
            game.detail_url = gameInfo.detail_url;
        }
        return game;
    }

    @Override
    public int getCount() {
        // With no source the list is empty.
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
        SearchGameViewHolder holder;
        // A row is inflated only when none is being recycled, and the holder is stored in the tag
        // so it can be fetched back on reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.search_result_youxi_item, null);
            holder = new SearchGameViewHolder(this, context, view);
            view.setTag(holder);
        } else {
            holder = (SearchGameViewHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
