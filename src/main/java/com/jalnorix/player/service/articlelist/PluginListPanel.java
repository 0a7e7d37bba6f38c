package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.adapter.AppToolAdapter;

/**
 * Plugin list panel over the game's tools, built once from AppContext appInfo and reused between
 * shows.
 */
public class PluginListPanel {

    private Context context;
    private ViewGroup container;
    private View rootView;
    private AppToolAdapter adapter;
    private ListView listView;

    public PluginListPanel(Context context, ViewGroup container, Handler handler){
        this.context = context;
        this.container = container;
        initView();
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.view_childview_chajian, null);
        adapter = new AppToolAdapter(context, AppContext.getInstance().appInfo);
        listView = (ListView) rootView.findViewById(R.id.chajian_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TopicItemClickListener(this));
    }

    public void refresh() {
        adapter.setAppInfo(AppContext.getInstance().appInfo);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        container.removeAllViews();
        container.addView(rootView);
        rootView.requestFocus();
    }

}
