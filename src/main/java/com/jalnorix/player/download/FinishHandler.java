/*
 * Runs on the task's creating thread when reportProgress reaches 100, and moves the entry from the
 * active lists to archivedDownloads.
 */
package com.jalnorix.player.download;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.util.ToastUtil;

import java.io.File;

class FinishHandler extends Handler {
	final DownloadTask task;
	 
	 FinishHandler(DownloadTask downloadtask) {
	     super();
		 task = downloadtask;
	 }
	
	@Override
	public void handleMessage(Message message) {
		String path = null;
		String tempPath = null;
	    // Must come before the removal below, since markFinished searches installedDownloads.
	    task.markFinished(task.info.getUrl());
	      
	    // Added before startNext runs, so isCompleted already sees this URL when the next
	    // addDownload asks.
	    AppContext.archivedDownloads.add(0, task.info);
	    
	    for(int i=0;i<AppContext.downloadingList.size();i++){
	        if(AppContext.downloadingList.get(i).getUrl().equalsIgnoreCase(task.info.getUrl())){
	            AppContext.downloadingList.remove(i);
	            AppContext.loaderMap.remove(task.info.getUrl());
	            break;
	        }
	    }
	    // The entry also leaves installedDownloads, so of these lists only archivedDownloads still
	    // holds it.
	    for(int i=0;i<AppContext.installedDownloads.size();i++){
	        if(AppContext.installedDownloads.get(i).getUrl().equalsIgnoreCase(task.info.getUrl())){
	            AppContext.installedDownloads.remove(i);
	            break;
	        }
	    }
	    
	    if(AppContext.primaryAdapter!=null)
	        AppContext.primaryAdapter.notifyDataSetChanged();
	    if(AppContext.secondaryAdapter!=null)
	        AppContext.secondaryAdapter.notifyDataSetChanged();
	    
	    // 完成后，删去临时文件extension 
	    path = task.info.getPath();
	    // Renames "name.apk.tmp" to "name.apk"; if no .tmp file exists, the path is left as it is.
	    tempPath = task.info.getPath()+".tmp";
	    
	    File tempFile = new File(tempPath);
	    if(tempFile.exists())
	    {
	    	// 修改文件名，即删去临时文件后缀
		    tempFile.renameTo(new File(path));
	    }
	    ToastUtil.showToast(task.context, task.context.getString(R.string.download_finish)+":"+task.info.getName(),500);
	    // Broadcast first, then the next waiting entry is promoted, which refills the slot freed
	    // in downloadingList.
	    ToastUtil.sendBroadcast(task.context,"com.example.app.action.DOWNLOAD_COMPLETE", new FinishParamsMap(this, path));
	    //触发下一个下载任务
	    DownloadManager.getInstance(task.context).startNext();
	      
	}

}
