/*
 * Shows a paged, pull-to-refresh article list for one channel inside a container supplied by the
 * caller. The constructor only inflates the layout. setChannel creates the ChannelArticleCache and
 * the adapter over it, wires the list's refresh and item-click listeners, and starts loading.
 * Loading runs through background tasks: InitialLoadTask reads cached data and then starts
 * NextPageLoadTask, while the list calls onRefresh and onLoadMore, which run RefreshTask and
 * LoadMoreTask. Those tasks share the package-private fields: they read articleSource in the
 * background and change the views in their post-execute step.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnorix.player.R;
import com.jalnorix.player.adapter.GonglueArticleListAdapter;
import com.jalnorix.player.cache.ChannelArticleCache;
import com.jalnorix.player.json.ChannelInfo;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.RefreshListener;

public class ArticleListView
        implements RefreshListener {
    RelativeLayout loadView;
    MyListView listView;
    GonglueArticleListAdapter adapter;
    ChannelArticleCache articleSource;
    Context context;
    private View rootView;
    private ChannelInfo channelInfo;
    private Handler handler;
    private ViewGroup container;

    public ArticleListView(Context context, ViewGroup container, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.container = container;
        initViews();
    }

    /**
     * Each call builds a new cache and adapter, so switching channels drops the previous channel's
     * loaded articles and starts the load sequence again.
     */
    private void bindChannel(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
        articleSource = new ChannelArticleCache(context, this.channelInfo);
        adapter = new GonglueArticleListAdapter(context, articleSource);
        listView.setAdapter(adapter);
        // Registering this object lets MyListView call back into onRefresh and onLoadMore.
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(new ArticleItemClickListener(this));
        loadFirstPage();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.view_childview_gonglue_articlelist, null);

        loadView = (RelativeLayout) rootView.findViewById(R.id.gonglue_articlelist_loadview);
        listView = (MyListView) rootView.findViewById(R.id.gonglue_articlelist_listview);
    }

    private void loadFirstPage() {
        new InitialLoadTask(this).execute();
    }

    /**
     * Package-private so InitialLoadTask can start the follow-up load once its file read
     * completes.
     */
    final void loadNextPage() {
        new NextPageLoadTask(this).execute();
    }

    @Override
    public void onLoadMore() {
        new LoadMoreTask(this).execute();
    }

    public void setChannel(ChannelInfo channel) {
        bindChannel(channel);
    }

    @Override
    public void onRefresh() {
        new RefreshTask(this).execute();
    }

    /**
     * Removes everything the container held, so only this list appears in it.
     */
    public void show() {
        container.removeAllViews();
        container.addView(rootView);
        rootView.requestFocus();
    }
}
