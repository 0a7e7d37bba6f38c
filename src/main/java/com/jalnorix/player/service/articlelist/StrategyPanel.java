/*
 * List of strategy articles for the current app, built once from AppContext's appInfo through a
 * ZoneArticleAdapter, with row taps going to StrategyItemClickListener. FloatingWindow refreshes
 * it on every show and displays it for code 312.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.adapter.ZoneArticleAdapter;

public class StrategyPanel {

    private Context context;
    private Handler handler;
    private ViewGroup container;
    private View rootView;
    private ZoneArticleAdapter adapter;
    /**
     * Package-private so StrategyItemClickListener can read its header count.
     */
    ListView listView;

    public StrategyPanel(Context context, ViewGroup container, Handler handler){
        this.context = context;
        this.handler = handler;
        this.container = container;
        initView();
    }
    private void initView() {
        rootView = View.inflate(context, R.layout.view_childview_gonglue, null);
        adapter = new ZoneArticleAdapter(context, AppContext.getInstance().appInfo);
        listView = (ListView) rootView.findViewById(R.id.gonglue_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StrategyItemClickListener(this));
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebinds the adapter to the latest appInfo without rebuilding the view.
     */
    public void refresh() {
        adapter.setAppInfo(AppContext.getInstance().appInfo);
        adapter.notifyDataSetChanged();
    }
    public void show() {
        // Clearing first leaves this list as the frame's only child.
        container.removeAllViews();
        container.addView(rootView);
        rootView.requestFocus();
    }

}
