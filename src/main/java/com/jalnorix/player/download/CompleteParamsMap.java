/*
 * Broadcast payload built from a DownloadResultHandler: its entry's archived file path (empty if
 * not archived) and its type.
 */
package com.jalnorix.player.download;

import java.util.HashMap;

class CompleteParamsMap extends HashMap<String,Object> {
	final DownloadResultHandler handler;
	
	CompleteParamsMap(DownloadResultHandler downloadresulthandler) {
		super();
		handler = downloadresulthandler;
		put("filepath", handler.manager.getCompletedPath(handler.info));
		put("type", handler.info.getType());
	}
}
