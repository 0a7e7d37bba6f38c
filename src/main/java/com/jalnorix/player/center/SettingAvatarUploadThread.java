/*
 * Uploads the chosen portrait off the main thread and reports to the handler with what 1 on
 * success or -1 on failure. The loaded bitmap is left in the activity's portraitBitmap for the
 * handler to show.
 */
package com.jalnorix.player.center;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.BitmapUtil;
import com.jalnorix.player.util.FileNameUtils;
import com.jalnorix.player.util.StringUtils;

/**
 * 上传头像线程
 */
class SettingAvatarUploadThread extends Thread {

	final CenterSettingActivity activity;
	final Handler handler;
	
	SettingAvatarUploadThread(CenterSettingActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void run() {		
		// 加载图片文件
		if (!StringUtils.isEmpty(activity.portraitUrl) && activity.portraitFile.exists()) {
			// The bitmap is loaded at 200 by 200 only when a path is set and the file exists;
			// otherwise an earlier portraitBitmap is kept.
			activity.portraitBitmap = BitmapUtil.loadBitmap(activity.portraitUrl, 200, 200);
		}
		// With no bitmap, no message is sent at all.
		if (activity.portraitBitmap != null) {
			Message msg = new Message();
			try {
				AppContext.getInstance().settingsStore.uploadAvatar(activity.portraitFile);
				
		    	// 获取并保存用户资料
				UserInfo userInfo = AppContext.getInstance().settingsStore.getUserInfo();
				// The user info is fetched after the upload, so the cached file is named after the
				// avatar URL the server now reports.
				BitmapUtil.saveBitmap(activity.context, FileNameUtils.toFileName(userInfo.Profile.Avatar), activity.portraitBitmap);						
				msg.what = 1;
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = -1;
			}
			handler.sendMessage(msg);  
		}
	}
}
