/*
 * List of gifts for the current app, backed by a GiftAdapter over AppContext's appInfo and built
 * once at construction. refresh() points the adapter at the latest appInfo, and show() swaps the
 * kept view into the shared frame.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.adapter.GiftAdapter;

public class LibaoPanel {

    private Context context;
    private Handler handler;
    private ViewGroup container;
    private View rootView;
    private GiftAdapter adapter;
    /**
     * Package-private so LibaoItemClickListener can reach it.
     */
    ListView listView;

    public LibaoPanel(Context context, ViewGroup container, Handler handler){
        this.context = context;
        this.handler = handler;
        this.container = container;
        initView();
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.view_childview_libao, null);
        adapter = new GiftAdapter(context, AppContext.getInstance().appInfo);
        listView = (ListView) rootView.findViewById(R.id.libao_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LibaoItemClickListener(this));
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.setAppInfo(AppContext.getInstance().appInfo);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        // Clearing first keeps one panel in the frame; the view is reused, so list state stays
        // between visits.
        container.removeAllViews();
        container.addView(rootView);
        rootView.requestFocus();
    }

}
