/*
 * Broadcast payload for an already archived entry: its stored file path under "filepath" and its
 * type under "type", read at construction.
 */
package com.jalnorix.player.download;

import com.jalnorix.player.json.DownloadInfo;

import java.util.HashMap;

class DownloadParamsMap extends HashMap<String,Object> {
	final DownloadManager manager;
	final DownloadInfo info;
	
	DownloadParamsMap(DownloadManager downloadmanager, DownloadInfo downloadinfo) {
		super();
		manager = downloadmanager;
		info = downloadinfo;
		put("filepath", manager.getCompletedPath(info));
		put("type", info.getType());
	}
}
