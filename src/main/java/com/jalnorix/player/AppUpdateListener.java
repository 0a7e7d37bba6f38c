/*
 * Reports the result of an update check that was started with a listener. A new version opens the
 * update dialog. Statuses 1 to 3 show a short toast on the owning activity. Any other status code
 * is ignored.
 */
package com.jalnorix.player;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AppUpdateListener implements UmengUpdateListener {
	final BaseArticleActivity activity;
	
	AppUpdateListener(BaseArticleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
		switch (updateStatus) {
		case 0: // 新版本可用
			UmengUpdateAgent.showUpdateDialog(activity, updateResponse);
			break;
		case 1: // 没有更新
			activity.showToastFor("已是最新版本", Toast.LENGTH_SHORT);
			break;
		case 2:
			activity.showToastFor("没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT);
			break;
		case 3:
			activity.showToastFor("超时", Toast.LENGTH_SHORT);
			break;
		}
	}

}
