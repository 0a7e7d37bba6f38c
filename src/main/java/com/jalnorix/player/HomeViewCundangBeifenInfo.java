/*
 * Shows the backups of one game. The game arrives as a serializable Backups under the intent extra
 * "data", and BackupManager.findBackups looks up its entries by package name. loadBackupInfos runs
 * before initViews, because initViews checks infos for the empty message and hands that same list
 * to the adapter.
 */
package com.jalnorix.player;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.adapter.BackupsAdapter;
import com.jalnorix.player.data.BackupManager;
import com.jalnorix.player.json.Backups;

import java.util.ArrayList;
import java.util.List;

/**
 * 按游戏列出备份详细数据
 */
public class HomeViewCundangBeifenInfo extends BaseArticleActivity {
    TextView titleView;
    TextView emptyView;
    HomeViewCundangBeifenInfo activity;

    ListView infoList;
    private BackupsAdapter infoAdapter;

    BackupManager backupStore;
    Backups backup;
    List<Backups> infos = new ArrayList<Backups>();

    private List<Backups> loadBackupInfos() {
        infos = backupStore.findBackups(backup.getPkname());
        return infos;
    }

    private void initViews() {
        infoList = (ListView) findViewById(R.id.cundang_lv_infos);

        titleView = (TextView) findViewById(R.id.headview_title);
        titleView.setText(backup.getName());
        emptyView = (TextView) findViewById(R.id.cundang_txt_nodata);
        // The empty text is only ever made visible here. With entries present, the layout's own
        // visibility for it stays.
        if (infos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        infoAdapter = new BackupsAdapter(activity, infos);
        infoList.setAdapter(infoAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_view_cundang_beifen_info);
        activity = this;

        findViewById(R.id.headview_back).setOnClickListener(new BeifenInfoCloseListener(this));

        // The intent must carry extras with a Backups under "data"; backup.getPkname and getName
        // are used unchecked afterwards.
        backup = (Backups) getIntent().getExtras().getSerializable("data");

        backupStore = new BackupManager(activity);

        loadBackupInfos();

        initViews();
    }
}
