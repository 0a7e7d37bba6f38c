/*
 * Builds and drives the online archive page: it inflates the layout, checks the signed-in account
 * in AccountStore, and either wires a list with refresh, load-more and item-click handlers or
 * shows a login prompt. Loading, refreshing, paging and deleting run in separate AsyncTasks that
 * read and write store.internetArchives and redraw through adapter and updateVisibility. Deletion
 * goes from confirmDelete to ConfirmInternetDeleteListener to DeleteInternetArchivesTask, which
 * relies on sortDescending.
 */
package com.jalnorix.player;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.ArchiveListAdapter;
import com.jalnorix.player.cache.AccountStore;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.widget.MessageDialog;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.RefreshListener;

public class InternetArchiveView implements RefreshListener {
    Context context;
    AccountStore store;

    AppContext app;
    /**
     * Null until loadData finds a signed-in account, which is why clearSelection and setAllChecked
     * check it.
     */
    public ArchiveListAdapter adapter;
    private View root;
    RelativeLayout loadingLayout;
    RelativeLayout progressLayout;
    MyListView listView;
    TextView messageView;

    public InternetArchiveView(Context context) {
        this.context = context;
        app = AppContext.getInstance();
        store = AppContext.getInstance().settingsStore;

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.activity_home_view_cundang_huifu_internet, null);
        loadingLayout = (RelativeLayout) root.findViewById(R.id.loadview);
        progressLayout = (RelativeLayout) root.findViewById(R.id.loadview_progress);
        messageView = (TextView) root.findViewById(R.id.loadview_msg);
        listView = (MyListView) root.findViewById(R.id.cundang_internet_listview);
    }

    public View getView() {
        return root;
    }

    public void loadData() {
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        boolean isLogin = false;
        String text = "";
        // Signed in means a non-empty AccessKey on the stored user info; a null store or user info
        // counts as signed out.
        if (store != null && store.userInfo != null && !StringUtils.isEmpty(store.userInfo.AccessKey)) {
            isLogin = true;
            text = "暂无存档";
            // Each signed-in load builds a fresh adapter, dropping any checked positions held by
            // the previous one.
            adapter = new ArchiveListAdapter(context, 0);
            listView.setAdapter(adapter);
            listView.setonRefreshListener(this);
            listView.setOnItemClickListener(new InternetArchiveItemClickListener(this));
            loadInternetArchives();
        } else {
            isLogin = false;
            text = "暂无数据，点击这里<font color=\"#c64b35\">登录</font>";
        }
        // This runs before the fetch finishes, against whatever list the store already holds;
        // LoadInternetArchivesTask calls it again with the result.
        updateVisibility(text, isLogin);
    }

    final void updateVisibility(String text, boolean isLogin) {
        // While AppContext.initialized is true the list stays hidden behind the load view and text
        // is not used.
        if (AppContext.initialized) {
            listView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            // A null or empty list shows text in the load view with its inner progress layout
            // hidden.
            boolean isEmpty = store.internetArchives == null || store.internetArchives.size() <= 0;
            if (isEmpty) {
                listView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);

                // Html.fromHtml renders the colored login link in the signed-out text.
                messageView.setText(Html.fromHtml(text));
                if (!isLogin)
                    messageView.setOnClickListener(new LoginClickListener(this));
            } else {
                listView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    public void clearSelection() {
        if (adapter != null)
            adapter.checkedPositions.clear();
    }

    //加载网络存档
    public void loadInternetArchives() {
        new LoadInternetArchivesTask(this).execute();
    }

    //加载更多存档
    @Override
    public void onLoadMore() {
        new LoadMoreInternetArchivesTask(this).execute();
    }

    @Override
    public void onRefresh() {
        new RefreshInternetArchivesTask(this).execute();
    }

    //全选或全不选
    public void setAllChecked(boolean isChecked) {
        if (adapter != null) {
            adapter.setSelectMode(isChecked);
            adapter.notifyDataSetChanged();
        }
    }

    //删除存档数据确认
    public void confirmDelete() {
        new MessageDialog(context)
                .title(R.string.warm_tip)
                .setMessage(R.string.cundang_delete_tip)
                .setPositiveButton(R.string.confim, new ConfirmInternetDeleteListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .show();
    }

    // 降序排序删除索引
    public void sortDescending(int[] ids) {
        // In-place exchange sort, largest first: {2, 5, 1} becomes {5, 2, 1} after one swap at i =
        // 0, j = 1. An empty array is left as is.
        for (int i = 0; i < ids.length; i++) {
            for (int j = i; j < ids.length; j++) {
                if (ids[i] < ids[j]) {
                    int t = ids[i];
                    ids[i] = ids[j];
                    ids[j] = t;
                }
            }
        }
    }
}
