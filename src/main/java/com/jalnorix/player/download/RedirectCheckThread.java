/*
 * Decides off the main thread whether an entry's URL is a downloadable file, and reports 0, 1 or 2
 * to the given handler.
 */
package com.jalnorix.player.download;

import android.os.Handler;

import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.util.StringUtils;

import java.net.HttpURLConnection;
import java.net.URL;

class RedirectCheckThread extends Thread {
	final DownloadManager manager;
	final DownloadInfo info;
	final Handler handler;
	
	RedirectCheckThread(DownloadManager downloadmanager,
			DownloadInfo downloadinfo, Handler handler) {
		super();
		manager = downloadmanager;
		info = downloadinfo;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// 检查URL是否为文件地址
		if (info.getUrl().endsWith(".apk")
				|| info.getUrl().endsWith(".zip")
				|| info.getUrl().endsWith(".rar")
				|| info.getUrl().endsWith(".tar.gz")) {		// 答案是清晰的
			// Case-sensitive suffix test; a match reports 0 with no network access.
			handler.sendEmptyMessage(0);
		} else {
			// Can't confirm
            try {
				HttpURLConnection urlConnection = (HttpURLConnection) new URL(
						info.getUrl()).openConnection();
				urlConnection.setInstanceFollowRedirects(false);  // 不自动处理重定向
				String redirectedUrl = urlConnection.getHeaderField("Location");  // Redirect
				// No redirect keeps the address; a relative one is resolved against it.
				redirectedUrl = redirectedUrl == null ? info.getUrl() : new URL(new URL(info.getUrl()), redirectedUrl).toString();
				urlConnection = (HttpURLConnection) new URL(redirectedUrl).openConnection();
				
                String contentType = urlConnection.getContentType();
                
                // Any content type starting with "application" counts as a file, and the resolved
                // URL replaces the entry's URL before 1 is reported.
                if (!StringUtils.isEmpty(contentType) && contentType.startsWith("application")) {
                    info.setUrl(redirectedUrl);		// update URL
                    handler.sendEmptyMessage(1);	// 认为是文件
                } else {
                    handler.sendEmptyMessage(2);	// 认为不是文件
                }
                
            } catch (Exception e) {
                // On failure nothing is sent, so the handler gets no message for this entry.
                e.printStackTrace();
            }
		}
	}
}
