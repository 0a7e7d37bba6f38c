package com.jalnorix.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.adapter.BackupListAdapter;
import com.jalnorix.player.data.BackupManager;
import com.jalnorix.player.json.Backups;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.StringUtils;

/**
 * The dialog of one backup task. Mode 0 backs up a game's data (its name and remarks asked
 * first), 1 restores a local backup, 2 uploads one. It starts the AppContext method of its mode,
 * shows the progress, and then the result. An upload hands the updated Backups to listUpdate.
 */
public class BackupTaskDialog extends Dialog implements View.OnClickListener, Handler.Callback {
    private final Backups backups;
    private final int mode;
    private final Handler listUpdate;
    private final Handler resultHandler = new Handler(Looper.getMainLooper(), this);
    private final TextView messageView;
    private final EditText nameEdit;
    private final EditText describeEdit;
    private final ProgressBar progressBar;
    private final Button okButton;
    private final Button cancelButton;
    private boolean running;
    private boolean finished;

    public BackupTaskDialog(Context context, Backups backups, int mode) {
        this(context, backups, mode, null);
    }

    public BackupTaskDialog(Context context, Backups backups, int mode, Handler listUpdate) {
        super(context);
        this.backups = backups;
        this.mode = mode;
        this.listUpdate = listUpdate;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_backup_task);
        TextView titleView = (TextView) findViewById(R.id.backup_title);
        messageView = (TextView) findViewById(R.id.backup_message);
        nameEdit = (EditText) findViewById(R.id.backup_name);
        describeEdit = (EditText) findViewById(R.id.backup_describe);
        progressBar = (ProgressBar) findViewById(R.id.backup_progress);
        okButton = (Button) findViewById(R.id.backup_ok);
        cancelButton = (Button) findViewById(R.id.backup_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        if (mode == 0) {
            titleView.setText("备份：" + backups.getName());
            nameEdit.setText(backups.getName());
            okButton.setText("开始备份");
        } else {
            titleView.setText((mode == 1 ? "恢复备份：" : "上传备份：") + backups.getBkname());
            nameEdit.setVisibility(View.GONE);
            describeEdit.setVisibility(View.GONE);
        }
    }

    /** Restore and upload start as soon as the dialog shows; a backup waits for its button. */
    @Override
    public void show() {
        super.show();
        if (mode != 0 && !running && !finished) {
            start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            if (finished) {
                dismiss();
            } else {
                start();
            }
        } else if (running) {
            // The backup thread deletes its zip and the upload task stops; both report "cancelled".
            if (mode == 0) {
                AppContext.getInstance().cancelLocalBackup();
            } else {
                AppContext.getInstance().cancelBackupTask();
            }
            messageView.setText(R.string.cundang_beifeng_canceling);
            cancelButton.setVisibility(View.GONE);
        } else {
            dismiss();
        }
    }

    private void start() {
        running = true;
        setCancelable(false);
        nameEdit.setVisibility(View.GONE);
        describeEdit.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        // A restore cannot be stopped half way.
        cancelButton.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        AppContext app = AppContext.getInstance();
        if (mode == 0) {
            String name = nameEdit.getText().toString().trim();
            backups.setBkname(StringUtils.isEmpty(name) ? backups.getName() : name);
            backups.setDescribe(describeEdit.getText().toString().trim());
            messageView.setText("正在备份…");
            app.backupApp(backups.getPkname(), resultHandler);
        } else if (mode == 1) {
            messageView.setText(R.string.cundang_huifu_ing);
            app.restoreBackup(backups, resultHandler);
        } else {
            messageView.setText("正在上传…");
            app.startBackupTask(backups, resultHandler);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        running = false;
        finished = true;
        progressBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        okButton.setText(R.string.confim);
        okButton.setVisibility(View.VISIBLE);
        BackupManager manager = new BackupManager(getContext());
        String result;
        if (msg.what == -1) {
            result = "操作失败：没有获取到root权限";
        } else if (msg.what == 2) {
            result = mode == 0 ? "备份已取消" : "上传已取消";
        } else if (mode == 0) {
            if (msg.what == 0) {
                String path = (String) msg.obj;
                backups.setPath(path);
                backups.setCreatedate(AppContext.formatFileTime(FileUtils.getFileName(path)));
                manager.saveBackup(backups);
                BackupListAdapter adapter = BackupListAdapter.getInstance();
                if (adapter != null) {
                    adapter.backupCounts = manager.getBackupCounts();
                    adapter.notifyDataSetChanged();
                }
                result = "备份成功";
            } else {
                result = "备份失败";
            }
        } else if (mode == 1) {
            result = msg.what == 0 ? "恢复成功" : getContext().getString(R.string.cundang_huifu_err);
        } else if (msg.what == 0 && msg.obj != null) {
            backups.setInternetid(((GameInfo.Archive) msg.obj).id);
            manager.saveBackup(backups);
            if (listUpdate != null) {
                listUpdate.obtainMessage(0, backups).sendToTarget();
            }
            result = "上传成功";
        } else {
            result = "上传失败";
        }
        messageView.setText(result);
        return true;
    }
}
