/*
 * Removes archives from owner.collectData in the background while a progress dialog counts through
 * them. Each position is looked up in collectList and passed to collectArchive with false;
 * successful positions are queued in deleted and leave the list and the checked set only on the UI
 * thread once the loop ends. The cancelled flag, set by CancelDeleteListener from the dialog's
 * cancel button, stops the loop between items.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.AsyncTask;

import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.DialogCallback;
import com.jalnorix.player.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

//删除存档
class DeleteArchivesTask extends AsyncTask<Void, Integer, Integer> {
	private int[] positions; //删除的存档索引
	private Context context; //上下文环境
	boolean cancelled = false; // 是否被取消删除
	private int deletedCount = 0; // 已经删除的数量
	private List<Integer> deleted = new ArrayList<Integer>(); // 已删除的索引（降序）
	private MessageDialog dialog; //对话框
	final CundangCollectView owner;

	// 点击了取消按钮
	private DialogCallback cancelListener = new CancelDeleteListener(this);

	// 需要删除的索引IDs
	public DeleteArchivesTask(CundangCollectView owner, Context context, int[] ids) {
		this.owner = owner;
		this.context = context;
		this.positions = ids;

		// The dialog starts at item 1 of ids.length; {A} and {B} are placeholders in the progress
		// string.
		dialog = new MessageDialog(context);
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

	// 循环处理存档数据
	protected Integer deleteArchives(Void... params) {
		// Progress shows the next item's 1-based number: with 3 positions, finishing index 0
		// publishes 2, index 1 publishes 3, and the last item publishes nothing.
		for (int i = 0; i < positions.length; i++) {
			if (cancelled)
				break;

			GameInfo.Archive item = owner.collectData.collectList.get(positions[i]);

			// 从列表和ListView里删除item
			if (owner.collectData.collectArchive(item.id, false)) {
				// The row leaves the list on the UI thread, in onDeleteFinished.
				deleted.add(positions[i]);
				// Counted only when the drop succeeds. A failed item stays in the list and in
				// the checked set.
				deletedCount += 1;
			}

			// 刷新进度条
			if (i != positions.length - 1)
				publishProgress(i + 2);
		}
		// The task reports null; onDeleteFinished works from deleted and deletedCount instead.
		return null;
	}

	// 更新进度条UI
	protected void onDeleteProgress(Integer... values) {
		super.onProgressUpdate(values);
		dialog.setMessage(String.format(context
				.getString(R.string.cundang_delete_progress)
				.replace("{A}", values[0] + "")
				.replace("{B}", positions.length + "")));
		owner.adapter.notifyDataSetChanged();
	}

	// 处理完成后更新UI
	protected void onDeleteFinished(Integer result) {
		super.onPostExecute(result);
		// remove(int) drops each deleted row, largest position first.
		for (int position : deleted) {
			owner.adapter.checkedPositions.remove(Integer.valueOf(position));
			owner.collectData.collectList.remove(position);
		}
		owner.adapter.notifyDataSetChanged();

		// Items skipped by a cancel count as not deleted: 5 positions cancelled after 2 successes
		// report 2 and 3.
		String message = context.getString(R.string.cundang_delete_succ_count)
				.replace("{A}", deletedCount + "")
				.replace("{B}", (positions.length - deletedCount) + "");
		ToastUtil.showToast(context, message);
		dialog.dismiss();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return deleteArchives(params);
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
