package com.jalnorix.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.util.StringUtils;

import java.io.File;

/**
 * Takes over a finished download (com.example.app.action.DOWNLOAD_COMPLETE, extras "filepath" and
 * "type"): an archive (type 2) is unpacked into the archives folder, an apk goes to the system
 * installer, and any other zip is unpacked as a data packet.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String path = intent.getStringExtra("filepath");
		if (StringUtils.isEmpty(path))
			return;
		if (intent.getIntExtra("type", 0) == 2) {
			AppContext.getInstance().unzipArchive(path);
		} else if (path.toLowerCase().endsWith(".apk")) {
			AppContext.getInstance().installApk(new File(path));
		} else if (path.toLowerCase().endsWith(".zip")) {
			AppContext.getInstance().unzipDatapacket(path);
		}
	}
}
