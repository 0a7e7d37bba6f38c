/*
 * Runs the upload button of a backup row. It stores the row in currentPosition, then checks in
 * order that the file exists, that a user with an access key is signed in, and the network type,
 * and it prompts wherever a check fails. upload starts the task at once for a backup with no
 * remote id. Otherwise it first looks up the remote archive and lets UploadResultHandler decide.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.json.Backups;
import com.jalnorix.player.widget.BackupTaskDialog;
import com.jalnorix.player.widget.MessageDialog;

import java.io.File;

/**
 * 上传存档
 * */
class UploadClickListener implements View.OnClickListener {
	final BackupsAdapter owner;
	UploadClickListener(BackupsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position=(Integer) v.getTag();
		Backups backups=owner.backups.get(position);
		// Set before any prompt so that callbacks running later, such as WifiContinueCallback,
		// find this row.
		owner.currentPosition=position;
		if(!new File(backups.getPath()).exists()){
			owner.showMissingDialog(backups,position);
		}else if (owner.userInfo != null
				&& owner.userInfo.userInfo != null
				&& !StringUtils.isEmpty(owner.userInfo.userInfo.AccessKey)) {//本地文件存在且已登录
			// Off Wi-Fi the upload waits for the answer: WifiContinueCallback starts it.
			if (1 != AppContext.getInstance().getNetworkType()) {//wifi提示
				new MessageDialog(owner.context)
						.title(R.string.warm_tip).setMessage(R.string.cundang_upload_tip_wifi)
						.setPositiveButton(R.string.continue_str,new WifiContinueCallback(this))
						.setNegativeButton(R.string.cancel,	new WifiCancelCallback(this))
						.show();
			} else {
				upload(backups);
			}
		}else {
			//提示登录token
			new MessageDialog(owner.context)
					.title(R.string.warm_tip)
					.setMessage(R.string.cundang_tip_login)
					.setPositiveButton(R.string.usercenter_txt_login,new LoginConfirmCallback(this))
					.setNegativeButton(R.string.cancel, new LoginCancelCallback(this))
					.show();
		}
		
	}

	void upload(Backups backups) {
			// Once the user declines the network prompt this stays false, so later uploads do
			// nothing until the user continues on a prompt.
			if(owner.uploadEnabled){
				if(backups.getInternetid()==0)//直接上传
				{
					BackupTaskDialog dialog=new BackupTaskDialog(owner.context, backups, 2,owner.updateHandler);
					dialog.show();
				}else {//获取远程存档信息
					final	MessageDialog dialog=new MessageDialog(owner.context);
					dialog.title(R.string.warm_tip).setMessage(R.string.cundang_upload_get).setProgressMode().show();
					UploadResultHandler uploadResultHandler=new UploadResultHandler(this,backups,dialog);
					AppContext.getInstance().startRemoteTask(backups.getInternetid(), uploadResultHandler);
				}
			}
	}
}
