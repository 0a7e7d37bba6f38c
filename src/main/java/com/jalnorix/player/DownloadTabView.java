/*
 * Builds the tab that lists downloads through a DownloadListAdapter, which is also published as
 * AppContext.primaryAdapter so DownloadRemoveConfirm can refresh it. A long press looks the item
 * up by position in AppContext.installedDownloads and opens a confirm dialog. That dialog's
 * positive button runs DownloadRemoveConfirm, and its negative button only dismisses. The
 * constructor runs initView, so getView returns the inflated page as soon as construction ends.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.adapter.DownloadListAdapter;
import com.jalnorix.player.db.DownloadDao;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.widget.MessageDialog;

public class DownloadTabView implements AdapterView.OnItemLongClickListener
{

    private View rootView;
    ListView listView;
    private DownloadListAdapter adapter;
    Context context;
    AppContext appContext;
    /**
     * Shared with DownloadRemoveConfirm, which deletes the confirmed item's row through it.
     */
    DownloadDao downloadDao;
    TextView statusView;

    public DownloadTabView(Context c, TextView tv)
    {
        this.context = c;
        this.statusView = tv;

        appContext = AppContext.getInstance();
        downloadDao = new DownloadDao(appContext);
        initView();
    }

    private void confirmRemove(DownloadInfo downloadInfo)
    {
        MessageDialog md = new MessageDialog(context);
        md.setTitle("温馨提示");
        md.setMessage("该文件还在下载中,确定要移除下载项: " + downloadInfo.getName() + "？");
        md.setPositiveButton("确定", new DownloadRemoveConfirm(this, downloadInfo));
        md.setNegativeButton("取消", new CancelDialogListener(this));
        md.show();
    }

    private void initView()
    {
        rootView = View.inflate(
                context,
                R.layout.activity_home_view_games_download,
                null);

        listView = (ListView) rootView
                .findViewById(R.id.games_listview);

        listView.setOnItemLongClickListener(this);

        adapter = new DownloadListAdapter(context, statusView);
        // Published globally so that code outside this view can call notifyDataSetChanged after
        // changing the download lists.
        AppContext.primaryAdapter = adapter;

        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    public View getView()
    {
        return rootView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id)
    {
        DownloadInfo di = AppContext.installedDownloads.get(position);
        confirmRemove(di);
        // Returning false reports the long press as unhandled, unlike the finished-downloads tab,
        // which returns true.
        return false;
    }
}
