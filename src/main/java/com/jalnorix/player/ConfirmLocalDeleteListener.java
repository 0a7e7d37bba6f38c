/*
 * Deletes the selected local backups at once, on the calling thread, when the user confirms. It
 * gathers the selected positions, sorts them largest first, deletes each file and drops its list
 * entry, then removes the matching backup records in one call and redraws the list.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.json.Backups;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.DialogCallback;
import com.jalnorix.player.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

//删除存档数据确认
class ConfirmLocalDeleteListener implements DialogCallback {
    final LocalArchiveView owner;

    ConfirmLocalDeleteListener(LocalArchiveView owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(Dialog dialog) {
        ((MessageDialog) dialog).getMessageView()
                .setText(R.string.cundang_delete_ing);

        if (owner.adapter != null) {
            // Keys are row positions and values are the file paths handed to FileUtils.deleteFile.
            Set<Integer> keys = owner.adapter.selectedPaths.keySet();
            int[] positions = new int[keys.size()];
            Iterator<Integer> iterator = keys.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                positions[i] = iterator.next();
                i++;
            }

            // 降序排序删除索引
            owner.sortDescending(positions);

            // 删除选中的存档文件和列表项
            List<Backups> deletingList = new ArrayList<Backups>();
            for (i = 0; i < positions.length; i++) {
                FileUtils.deleteFile(owner.adapter.selectedPaths
                        .get(positions[i]));
                owner.adapter.selectedPaths.remove(Integer.valueOf(positions[i]));
                deletingList.add(owner.backups.get(positions[i]));
                // Descending order keeps the remaining indexes valid: for positions {1, 3},
                // removing index 3 first leaves index 1 pointing at the same backup.
                owner.backups.remove(positions[i]);
            }

            // 删除备份记录
            owner.backupManager.deleteBackups(deletingList);

            owner.adapter.notifyDataSetChanged();
            ToastUtil.showToast(owner.context, R.string.cundang_delete_succ, 2000);

            dialog.dismiss();
        }
    }
}
