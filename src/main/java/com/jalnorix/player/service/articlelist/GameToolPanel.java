/*
 * Grid of game tools for the current app, built from AppContext's appInfo through a
 * GameToolAdapter, with taps going to GameToolItemClickListener.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.adapter.GameToolAdapter;

/**
 * 游戏工具界面
 *
 *
 */
public class GameToolPanel {
    private Context context;
    private Handler handler;
    private ViewGroup container;
    private View rootView;
    private GameToolAdapter adapter;
    private GridView gridView;

    public GameToolPanel(Context context, ViewGroup container, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.container = container;
        initView();
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.view_childview_gametool, null);
        adapter = new GameToolAdapter(context, AppContext.getInstance().appInfo);
        gridView = (GridView) rootView.findViewById(R.id.gametool_gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GameToolItemClickListener(this));
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.setAppInfo(AppContext.getInstance().appInfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示游戏工具界面到FloatingWindow
     */
    public void show() {
        container.removeAllViews();
        // show() rebuilds the view, adapter and listener each time, so the grid reflects appInfo
        // as it is now; the adapter that refresh() updated before is replaced by this one.
        initView();
        // initView must run before addView, since it replaces rootView with the new inflation.
        container.addView(rootView);
        rootView.requestFocus();
    }
}
