/*
 * Builds the tab for finished downloads, listing AppContext.archivedDownloads through a
 * DownloadedGamesAdapter that it also publishes as AppContext.secondaryAdapter. A tap tries to
 * open the file and, only if that fails, asks whether to delete the entry; a long press always
 * asks. Both paths share one confirm dialog whose positive button runs DownloadedDeleteConfirm.
 * That action reads this view's downloadDao and appContext, which is why those fields are
 * package-visible.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.adapter.DownloadedGamesAdapter;
import com.jalnorix.player.db.DownloadDao;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.widget.MessageDialog;

public class DownloadedTabView implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener
{

    private View rootView;
    ListView listView;
    private DownloadedGamesAdapter adapter;
    private Context context;
    AppContext appContext;
    /**
     * Exposed to DownloadedDeleteConfirm, which deletes the confirmed item's row through it.
     */
    DownloadDao downloadDao;

    TextView statusView;

    public DownloadedTabView(Context c, TextView tv)
    {
        this.context = c;
        this.statusView = tv;
        appContext = AppContext.getInstance();
        downloadDao = new DownloadDao(appContext);
        initView();
    }

    /**
     * Only the message differs between the tap path and the long-press path. The same item goes to
     * the delete action, and the negative button gets CancelDownloadedDeleteListener.
     */
    private void showConfirmDialog(final DownloadInfo di, String message)
    {
        MessageDialog md = new MessageDialog(context);
        md.setTitle("温馨提示");
        md.setMessage(message);
        md.setPositiveButton("确定", new DownloadedDeleteConfirm(this, di));
        md.setNegativeButton("取消", new CancelDownloadedDeleteListener(this));
        md.show();
    }

    private void initView()
    {
        rootView = View.inflate(context,
                R.layout.activity_home_view_games_downloaded, null);

        listView = (ListView) rootView.findViewById(R.id.games_listview);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // Built with the application-wide AppContext rather than the Context passed to the
        // constructor.
        adapter = new DownloadedGamesAdapter(appContext,
                statusView);

        AppContext.secondaryAdapter = adapter;
        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    public View getView()
    {
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // The position indexes archivedDownloads directly, so the adapter's rows must stay in the
        // same order as that list; this list adds no header rows.
        DownloadInfo di = AppContext.archivedDownloads.get(position);
        // 如果该文件不存在则进行提示是否删除
        if (!FileUtils.openFile(context, di.getPath()))
        {
            showConfirmDialog(di, "该文件不存在或已被删除，是否删除："
                    + di.getName() + "？");
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id)
    {
        DownloadInfo di = AppContext.archivedDownloads.get(position);
        showConfirmDialog(di, "确定要删除：" + di.getName() + "？");
        // Returns true: the long press is consumed, so no item click follows it.
        return true;
    }
}
