/*
 * Shared by PluginPagerView for the my-plugins and hot-plugins pages. The caller supplies the
 * layout, the live list, an adapter over it, the row click listener and the empty text, and the
 * page only redraws. The layout must contain the load view, its progress and message views, and a
 * MyListView with the plugin list id, because all of them are looked up by fixed ids.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.widget.MyListView;

import java.util.List;

/**
 * A list page of the plugin screen (my plugins, hot plugins): one list over a GameRepository list
 * that is refilled in place, so refresh only has to notify, plus a loading or empty-message
 * overlay chosen in refreshState.
 */
public class PluginListPage {
    private View rootView;
    List<?> items;
    String emptyMessage;
    RelativeLayout loadingLayout;
    RelativeLayout progressLayout;
    TextView messageView;
    BaseAdapter adapter;
    MyListView listView;

    public PluginListPage(Context context, int layoutId, List<?> items, BaseAdapter adapter,
                          AdapterView.OnItemClickListener itemClickListener, String emptyMessage) {
        // items must be the same list the adapter shows, because the empty check reads items and
        // not the adapter.
        this.items = items;
        this.adapter = adapter;
        this.emptyMessage = emptyMessage;

        rootView = View.inflate(context, layoutId, null);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadview);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.loadview_progress);
        messageView = (TextView) rootView.findViewById(R.id.loadview_msg);

        listView = (MyListView) rootView.findViewById(R.id.chajian_listview);
        // Refresh and load-more are off, so the list changes only through refresh().
        listView.setRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        refreshState();
    }

    private void refreshState(){
        // There are three states: the loading view while AppContext.initialized is set, the list
        // when items has rows, and otherwise the load view with its spinner hidden and
        // emptyMessage shown.
        if (AppContext.initialized) {
            listView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }  else if(items.size()>0) {
            listView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        else{
            listView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            messageView.setText(emptyMessage);
        }
    }

    public View getView() {
        return rootView;
    }

    public void refresh(){
        // The adapter is notified first so the rows match the list, then the state is chosen.
        adapter.notifyDataSetChanged();
        refreshState();
    }

}
