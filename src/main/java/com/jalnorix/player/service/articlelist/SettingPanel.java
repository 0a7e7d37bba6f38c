/*
 * Lists AppContext's allApps with an AppListAdapter using the setting row layout, in a view built
 * once at construction. Unlike the other list panels it has no refresh() and no item click
 * listener; show() only swaps the view into the shared frame.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.adapter.AppListAdapter;

public class SettingPanel {

    private Context context;
    private Handler handler;
    private ViewGroup container;
    private View rootView;
    private AppListAdapter adapter;
    private ListView listView;

    public SettingPanel(Context context, ViewGroup container, Handler handler){
        this.context = context;
        this.handler = handler;
        this.container = container;
        initView();
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.view_childview_setting, null);
        adapter = new AppListAdapter(context, R.layout.view_childview_setting_listview_item, AppContext.getInstance().allApps);
        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        // Clearing the frame first leaves settings as the only panel in it.
        container.removeAllViews();
        container.addView(rootView);
        rootView.requestFocus();
    }

}
