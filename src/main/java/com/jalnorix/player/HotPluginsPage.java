package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.HotPluginAdapter2;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.widget.MyListView;

/**
 * Hot plugins page: one list plus a loading or empty-message overlay chosen in refreshState.
 */
public class HotPluginsPage {
    private Context context;
    private View rootView;
    GameRepository dataStore;
    RelativeLayout loadingLayout;
    RelativeLayout progressLayout;
    TextView messageView;
    HotPluginAdapter2 pluginAdapter;
    MyListView pluginList;

    public HotPluginsPage(Context context) {
        this.context = context;
        dataStore = AppContext.getInstance().cacheManager;

        initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.activity_home_view_chajian_hot, null);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadview);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.loadview_progress);
        messageView = (TextView) rootView.findViewById(R.id.loadview_msg);

        // getHotTools is refilled in place, so refresh only has to notify.
        pluginAdapter = new HotPluginAdapter2(context, dataStore.getHotTools());
        pluginList = (MyListView) rootView.findViewById(R.id.chajian_listview);
        pluginList.setRefreshEnabled(false);
        pluginList.setLoadMoreEnabled(false);
        pluginList.setAdapter(pluginAdapter);
        pluginList.setOnItemClickListener(new HotPluginItemClickListener());

        refreshState();
    }

    private void refreshState(){
        if (AppContext.initialized) {
            pluginList.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }  else if(dataStore.getHotTools()!=null && dataStore.getHotTools().size()>0) {
            pluginList.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        else{
            pluginList.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            messageView.setText("暂无推荐插件");
        }
    }

    public View getView() {
        return rootView;
    }

    public void refresh(){
        if(pluginAdapter!=null)pluginAdapter.notifyDataSetChanged();
        refreshState();
    }

}
