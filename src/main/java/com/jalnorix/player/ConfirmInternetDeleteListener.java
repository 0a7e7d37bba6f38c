/*
 * Runs when a delete is confirmed on the online archive list: it copies the checked row positions
 * into an array, sorts them largest first and hands them to DeleteInternetArchivesTask.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

import java.util.Iterator;
import java.util.Set;

//删除存档数据确认
class ConfirmInternetDeleteListener implements DialogCallback {
    final InternetArchiveView owner;

    ConfirmInternetDeleteListener(InternetArchiveView owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(Dialog dialog) {
        // The confirm dialog closes first because the task opens its own progress dialog.
        dialog.dismiss();
        if (owner.adapter != null) {
            Set<Integer> keys = owner.adapter.checkedPositions.keySet();
            int[] positions = new int[keys.size()];
            Iterator<Integer> iterator = keys.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                positions[i] = iterator.next();
                i++;
            }

            //降序排序删除索引
            owner.sortDescending(positions);

            //执行删除任务
            new DeleteInternetArchivesTask(owner, owner.context, positions).execute();
        }
    }
}
