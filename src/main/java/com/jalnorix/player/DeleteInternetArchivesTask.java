/*
 * Deletes the chosen online archives in the background behind a progress dialog. For each position
 * it asks owner.store to delete the archive by id, and on success removes the matching local file
 * and queues the position; queued rows leave store.internetArchives and the checked set on the UI
 * thread when the loop ends. ConfirmInternetDeleteListener sorts positions largest first before
 * starting the task, so rows come off the list without shifting the ones still to remove.
 * CancelInternetDeleteListener sets cancelled to stop the loop between items.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.DialogCallback;
import com.jalnorix.player.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

class DeleteInternetArchivesTask extends AsyncTask<Void, Integer, Integer> {
    private int[] positions; //删除的存档索引
    private Context context; //上下文环境
    boolean cancelled = false; // 是否被取消删除
    private int deletedCount = 0; // 已经删除的数量
    private List<Integer> deleted = new ArrayList<Integer>(); // 已删除的索引（降序）
    private MessageDialog dialog; //对话框
    final InternetArchiveView owner;

    // 点击了取消按钮
    private DialogCallback cancelListener = new CancelInternetDeleteListener(this);

    // 需要删除的索引IDs
    public DeleteInternetArchivesTask(InternetArchiveView owner, Context context, int[] ids) {
        this.owner = owner;
        this.context = context;
        this.positions = ids;

        dialog = new MessageDialog(context);
        // Shows item 1 of ids.length at once; later counts arrive through onProgressUpdate.
        dialog.setMessage(
                context.getString(R.string.cundang_delete_progress).replace(
                        "{A}", "1").replace("{B}", ids.length + "")).setProgressMode()
                .setNegativeButton(R.string.cancel, cancelListener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }

    protected Integer deleteInBackground(Void... params) {
        // With 3 positions, progress publishes 2 after the first item and 3 after the second; the
        // last item publishes nothing, so the dialog never reads past the total.
        for (int i = 0; i < positions.length; i++) {
            if (cancelled)
                break;

            GameInfo.Archive item = owner.store.internetArchives.get(positions[i]);
            // 从列表和ListView里删除item
            if (owner.store.deleteInternetArchive(item.id)) {

                // The local file name is the URL's last segment without its extension:
                // ".../saves/abc.zip" gives "abc".
                String fileName = item.url.substring(item.url.lastIndexOf("/") + 1, item.url.lastIndexOf("."));
                // The local copy is removed only after the store reports the remote delete
                // succeeded, in an archive folder under external storage.
                FileUtils.deleteFile(Environment.getExternalStorageDirectory() + "/18touch_helpers/archive/" + fileName);

                // The row leaves the list on the UI thread, in onDeleteFinished.
                deleted.add(positions[i]);
                deletedCount += 1;
            }

            // 刷新进度条
            if (i != positions.length - 1)
                publishProgress(i + 2);
        }
        return null;
    }

    protected void onDeleteProgress(Integer... values) {
        super.onProgressUpdate(values);
        dialog.setMessage(String.format(context
                .getString(R.string.cundang_delete_progress)
                .replace("{A}", values[0] + "")
                .replace("{B}", positions.length + "")));
        owner.adapter.notifyDataSetChanged();
    }

    protected void onDeleteFinished(Integer result) {
        super.onPostExecute(result);
        // remove(int) drops each deleted row, largest position first.
        for (int position : deleted) {
            owner.adapter.checkedPositions.remove(Integer.valueOf(position));
            owner.store.internetArchives.remove(position);
        }
        owner.adapter.notifyDataSetChanged();

        // Positions skipped by a cancel are counted with the failures in {B}.
        String message = context.getString(R.string.cundang_delete_succ_count)
                .replace("{A}", deletedCount + "")
                .replace("{B}", (positions.length - deletedCount) + "");
        ToastUtil.showToast(context, message);
        dialog.dismiss();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return deleteInBackground(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onDeleteFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onDeleteProgress(values);
    }
}
