/*
 * Builds the page of local backups: it inflates the layout, reads the backup list from
 * BackupManager, binds it to a BackupsAdapter and shows either the list or a no-data message.
 * Selection lives in adapter.selectedPaths; confirmDelete opens a prompt whose confirm handler,
 * ConfirmLocalDeleteListener, reads that selection, sorts it with sortDescending and removes
 * files, rows and records. backups is shared with that handler, which removes entries from it by
 * index.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.BackupsAdapter;
import com.jalnorix.player.data.BackupManager;
import com.jalnorix.player.json.Backups;
import com.jalnorix.player.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class LocalArchiveView {
    BackupManager backupManager;
    /**
     * Replaced in initViews by the list loadBackups reads; ConfirmLocalDeleteListener removes rows
     * from it by index.
     */
    List<Backups> backups = new ArrayList<Backups>();
    Context context;
    BackupsAdapter adapter;
    private View root;
    RelativeLayout loadingLayout;
    RelativeLayout progressLayout;
    TextView messageView;
    ListView listView;

    public LocalArchiveView(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.activity_home_view_cundang_huifu_this, null);
        listView = (ListView) root.findViewById(R.id.cundang_this_listview);
        // Here loadingLayout is the outer loadview and progressLayout the inner one, as in
        // InternetArchiveView.
        loadingLayout = (RelativeLayout) root.findViewById(R.id.loadview);
        progressLayout = (RelativeLayout) root.findViewById(R.id.loadview_progress);
        messageView = (TextView) root.findViewById(R.id.loadview_msg);

        //初始化存档
        backupManager = new BackupManager(context);
        // Must run before the adapter is built: the adapter receives the list loadBackups just
        // assigned, and running it later would hand the adapter the initial empty list.
        loadBackups();
        adapter = new BackupsAdapter(context, backups);
        listView.setAdapter(adapter);
        updateVisibility();
    }

    //加载本地存档
    private List<Backups> loadBackups() {
        // Also returns the list, though initViews uses only the field it sets.
        backups = backupManager.getBackups();
        return backups;
    }

    //设置列表展示状态
    private void updateVisibility() {
        // Empty: the load view shows the message, with its inner progress layout hidden.
        if (backups == null || backups.size() <= 0) {
            listView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);

            messageView.setText(context.getString(R.string.cundang_beifeng_nodata));
        } else {
            listView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return root;
    }

    public void clearSelection() {
        // Clears only the selection map; the rows themselves are untouched.
        if (adapter != null)
            adapter.selectedPaths.clear();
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
                .setPositiveButton(R.string.confim, new ConfirmLocalDeleteListener(this))
                .setNegativeButton(R.string.cancel, new DismissLocalDialogListener(this))
                .show();
    }

    // 降序排序删除索引
    public void sortDescending(int[] ids) {
        // Same largest-first exchange sort as InternetArchiveView: {0, 4, 2} becomes {4, 0, 2}
        // then {4, 2, 0}. Descending order lets ConfirmLocalDeleteListener remove by index without
        // shifting later targets.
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
