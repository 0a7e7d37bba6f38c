/*
 * Receives the remote archive lookup that upload starts and decides whether to upload. A remote
 * archive id above zero means one already exists, so only a toast is shown; otherwise the upload
 * task dialog opens. Either way, the waiting dialog is closed.
 */
package com.jalnorix.player.adapter;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.R;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.json.Backups;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.widget.BackupTaskDialog;
import com.jalnorix.player.widget.MessageDialog;

/**
 * Gets the remote archive lookup result; a failed lookup (msg.obj null) counts as not online.
 */
class UploadResultHandler extends Handler{
	final UploadClickListener owner;
	final Backups backups;
	final MessageDialog dialog;
	UploadResultHandler(UploadClickListener owner,Backups backups,MessageDialog dialog){
		this.owner=owner;
		this.backups=backups;
		this.dialog=dialog;
	}
	@Override
	public void handleMessage(Message msg) {
		GameInfo.Archive  archive=(GameInfo.Archive) msg.obj;
		// A null result becomes a new Archive so that reading archive.id cannot fail.
		if(archive==null) archive=new GameInfo().new Archive();
		Logger.log("网络存档备份id："+archive.id);
		if(archive.id>0){
			ToastUtil.showToast(owner.owner.context, R.string.cundang_upload_exist_internet);
		}else{
			BackupTaskDialog dialog=new BackupTaskDialog(owner.owner.context, backups, 2,owner.owner.updateHandler);
			dialog.show();
		}
		this.dialog.dismiss();
	}
}
