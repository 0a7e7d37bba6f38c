/*
 * Any message just refreshes the primary list adapter, on the thread that created the owning
 * DownloadTask, so background work can trigger UI updates.
 */
package com.jalnorix.player.download;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.AppContext;

class RefreshHandler extends Handler {
	final DownloadTask task;
	
	 RefreshHandler(DownloadTask downloadtask) {
		 super();
		 task = downloadtask;
	}
	 
	@Override
	public void handleMessage(Message message) {
	    if (AppContext.primaryAdapter != null) {
	    	AppContext.primaryAdapter.notifyDataSetChanged();
	    }     
    }
}
