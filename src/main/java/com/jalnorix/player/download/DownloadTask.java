/*
 * Holds one download's state and the bookkeeping its DownloadThread reports into. Each update is
 * written both to the matching entry of AppContext.installedDownloads and to the DownloadDao. UI
 * refreshes and completion go through handlers created on the thread that built the task, so the
 * background thread never touches adapters directly. The thread loop reads the stopped and paused
 * flags, and markQueued must be called before start to make the thread return after recording path
 * and size.
 */
package com.jalnorix.player.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.db.DownloadDao;
import com.jalnorix.player.json.DownloadInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask {
    String url; // required. the file url address
    Context context;// required.
    /**
     * Resume point: seeded from the entry's current size and used as the Range start and the file
     * seek offset.
     */
    int downloadedBytes = 0;  // the size of downloaded
    
    boolean stopped = false;  // for interrupt the download task
    /**
     * Set only at construction, from state 1; while true, the thread loop sleeps in 500 ms steps.
     */
    boolean paused = false;	//  the download task is paused
    boolean queued = false;		// the download task is in the waiting list
    
    int totalSize = 0;
    DownloadInfo info;
    private DownloadDao store;
    
    private Handler listener;
    
    public DownloadTask(Context context, DownloadInfo info, Handler listener) {
        super();
        this.context = context;
        this.info=info;
        this.listener=listener;
        
        this.store=new DownloadDao(context);
        
        this.downloadedBytes=(int) (info.getCurrentSize());
        if(info.getDownloadState()==1){
            this.paused = true;
        }else{
            this.paused = false;
        }
    }
    
    public DownloadTask(Context context, DownloadInfo info){
        this(context,info,null);
    }
    
    /**
     * Percentage truncated to int: 1000 of 1000 bytes gives 100 and triggers completion, while 999
     * gives 99. Progress is persisted on every call, and the listener, if set, receives the
     * schedule and the info under "schedule" and "data".
     */
    void reportProgress(double downloadedSize) {
    	int schedule = (int) (downloadedSize / totalSize * 100);
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("schedule", schedule);
        bundle.putSerializable("data", info);
        message.setData(bundle);
        
        if(schedule==100)
            finishHandler.sendEmptyMessage(0);
        updateCurrentSize((int)downloadedSize, info.getUrl());
        if(listener!=null){
            listener.sendMessage(message);
        }
    }
    
    private void updateCurrentSize(int currentSize, String url) {
        int i = 0;
        for (; i < AppContext.installedDownloads.size(); i++) {
            if (url.equalsIgnoreCase(AppContext.installedDownloads.get(i).getUrl())) {
                AppContext.installedDownloads.get(i).setCurrentSize(currentSize);
                break;
            }
        }
        
        store.updateCurrentSize(currentSize,url);
    }
    
    void updatePath(String path,String url){
        int i=0;
        for(;i<AppContext.installedDownloads.size();i++){
            if(url.equalsIgnoreCase(AppContext.installedDownloads.get(i).getUrl())){
                AppContext.installedDownloads.get(i).setPath(path);
                break;
            }
        }
        
        store.updatePath(path, url);
    }
    
    final void updateTotalSize(int size, String url) {
        int i = 0;
        for (; i < AppContext.installedDownloads.size(); i++) {
            if (url.equalsIgnoreCase(AppContext.installedDownloads.get(i).getUrl())) {
                AppContext.installedDownloads.get(i).setTotalSize(size);
                // Refreshes the list only when the URL is present in installedDownloads; the
                // database is updated either way.
                refreshHandler.sendMessage(new Message());
                break;
            }
        }
        
        store.updateTotalSize(size,url);
    }
    
    /**
     * Handler() binds to the looper of the thread constructing the task, so messages sent from
     * DownloadThread run there.
     */
    private Handler finishHandler=new FinishHandler(this);
    
    private Handler refreshHandler=new RefreshHandler(this);
    
    /**
     * A failed download stops as the user's stop does (state 1, resumable), and the next queued
     * download starts.
     */
    void reportFailure() {
        refreshHandler.post(new Runnable() {
            @Override
            public void run() {
                // Acts only if this task is the one registered for the URL, so a queued task
                // (never put in loaderMap) or a replaced one leaves the lists alone.
                if (AppContext.loaderMap.get(info.getUrl()) == DownloadTask.this) {
                    AppContext.downloadingList.remove(info);
                    AppContext.loaderMap.remove(info.getUrl());
                    info.setDownloadState(1);
                    refreshHandler.sendMessage(new Message());
                    DownloadManager.getInstance(context).startNext();
                }
            }
        });
    }
    
    public void start(){
        new DownloadThread(this).start();
    }
    
    public void setListener(Handler listener){
        this.listener=listener;
    }
    
    /**设置下载为下载完成状态
     *@param url 文件的网络路径
     */
    
    public void markFinished(String url){
        // Must run while the entry is still in installedDownloads; FinishHandler removes it
        // afterwards.
        int i=0;
        for(;i<AppContext.installedDownloads.size();i++){
            if(url.equalsIgnoreCase(AppContext.installedDownloads.get(i).getUrl())){
                AppContext.installedDownloads.get(i).setIsfinish(true);
                break;
            }
        }
        
        store.updateFinished(true, url);
    }
    
    /**获得文件长度
     * @param url
     * @return
     */
    public int fetchContentLength(String url){
        URL fileUrl=null;
        try {
            fileUrl=new URL(url);
            HttpURLConnection httpUrlConnection=(HttpURLConnection) fileUrl.openConnection();
            // Returns -1 when the server sends no length; URL or connection errors give 0, and
            // DownloadThread treats both as unknown.
            int contentLength=httpUrlConnection.getContentLength();
            return contentLength;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0; 
    }
    
    public void stop(){
        this.stopped = true;
    }
    
    public void markQueued(){
        this.queued = true;
    }
    
}
