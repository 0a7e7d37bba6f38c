/*
 * List of save archives for the current app, built once from AppContext's appInfo through an
 * AppArchiveAdapter, with row taps going to SaveItemClickListener. refresh() rebinds the adapter
 * to the current appInfo; show() puts the same view back into the shared frame.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.adapter.AppArchiveAdapter;

public class SavePanel {

    private Context context;
    private Handler handler;
    private ViewGroup container;
    private View rootView;
    private AppArchiveAdapter adapter;
    private ListView listView;

    public SavePanel(Context context, ViewGroup container, Handler handler){
        this.context = context;
        this.handler = handler;
        this.container = container;
        initView();
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.view_childview_cundang, null);
        adapter = new AppArchiveAdapter(context, AppContext.getInstance().appInfo);
        listView = (ListView) rootView.findViewById(R.id.cundang_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SaveItemClickListener(this));
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by FloatingWindow.show() before the window attaches, so the list matches appInfo at
     * that time.
     */
    public void refresh() {
        adapter.setAppInfo(AppContext.getInstance().appInfo);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        // Removing every child first leaves this panel as the frame's only content.
        container.removeAllViews();
        container.addView(rootView);
        rootView.requestFocus();
    }

}
