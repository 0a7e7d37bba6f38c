package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.Toast;

import com.jalnorix.player.util.FileUtils;

import java.io.File;

/**
 * Save panel ok: the recording becomes records/<name>.rel and the script the replay button plays;
 * back to the record panel.
 */
class SaveScriptListener implements View.OnClickListener {
    final KeyScriptPanel owner;

    SaveScriptListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        String name = owner.nameInput.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(owner.context, "请输入脚本名称", Toast.LENGTH_SHORT).show();
            return;
        }
        File target = new File(FileUtils.getRootPath() + "/records/" + name + ".rel");
        if (new File(RecordTask.getRecordPath()).renameTo(target)) {
            ReplayClickListener.scriptPath = target.getPath();
            Toast.makeText(owner.context, "脚本已保存：" + target.getName(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.context, "脚本保存失败", Toast.LENGTH_SHORT).show();
        }
        owner.handler.sendEmptyMessage(317);
    }
}
