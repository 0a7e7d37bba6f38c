/*
 * Background worker that fetches one DownloadTask's URL into a .tmp file beside its final path. It
 * first records the path and total size through the task, and returns at once for queued tasks or
 * files already complete. Then it sends a ranged GET from task.downloadedBytes and appends until
 * end of stream, the known size, or a stop. Progress goes through reportProgress, whose 100 %
 * report triggers FinishHandler; any exception ends in reportFailure.
 */
package com.jalnorix.player.download;

import android.os.Environment;

import com.jalnorix.player.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文 件 下 载 线 程
 */
class DownloadThread extends Thread {
	final DownloadTask task;
	   
    DownloadThread(DownloadTask downloadtask) {
		super();
		task = downloadtask;
	}
    
    @SuppressWarnings("resource")
	@Override
    public void run() {
        /**
         * 本地保存路径
         */
        String filePath = "";
        /**
         * 写文件流
         */
        RandomAccessFile outputStream = null;
        /**
         * 网络流
         */
        InputStream input = null;
        
        HttpURLConnection connection = null;
        
        task.url = task.info.getUrl();
        
        String filedir = Environment.getExternalStorageDirectory()+"/game_helpers/download";
        new File(filedir).mkdirs();
        // Keeps the leading slash and drops any query: ".../a/game.apk?v=2" gives "/game.apk?v=2",
        // then "/game.apk", so filePath is filedir plus "/game.apk".
        String fileName = task.url.substring(task.url.lastIndexOf('/'));
        
        if(!StringUtils.isEmpty(fileName) && fileName.contains("?"))
        {
        	fileName = fileName.split("\\?")[0];
        }
        
        filePath = filedir + fileName;
        
        task.info.setPath(filePath);
        
        task.updatePath(task.info.getPath(), task.url);

        try {
            // 获得文件总长度
            task.totalSize = task.fetchContentLength(task.url);
            task.updateTotalSize(task.totalSize, task.url);
            // A queued task stops after recording path and size, without opening the download.
            if(task.queued) {
            	return;
            } else {
	            // 已下载完成
	            if (task.totalSize > 0 && task.downloadedBytes == task.totalSize) {
	                task.stopped = true;
	                task.reportProgress(task.downloadedBytes);
	                return;
	            }
	
	            connection = (HttpURLConnection) new URL(task.url)
	                    .openConnection();
	            connection.setAllowUserInteraction(true);
	            // 设置通过GET方式发送HTTP请求
	            connection.setRequestMethod("GET");
	            connection.setReadTimeout(10000);
	            connection.setRequestProperty("User-Agent", "NetFox");
	            // With 4096 bytes already stored this asks for "bytes=4096-", and the seek below
	            // writes the reply starting at offset 4096 of the .tmp file.
	            connection.setRequestProperty("Range", "bytes="
	                    + task.downloadedBytes + "-");  // 继续下载的关键
	            
	            
	            input=connection.getInputStream();
	            
	            File tempFile=new File(filePath+".tmp");
	            
	            outputStream = new RandomAccessFile(tempFile, "rw");
	            
	            outputStream.seek(task.downloadedBytes);  // 指向已下载位置，准备续传
	            
	            // 读取大文件
	            byte[] buffer=new byte[512000];
	            int offset=0;
	            offset=task.downloadedBytes; 
	            while (!task.stopped) {
                	// Polled every 500 ms; reading resumes once paused turns false.
                	while(true == task.paused) {
                		Thread.sleep(500);
                	}
                	int read = input.read(buffer);
	                if (read == -1) {  // 读完了 
	                    // Without a Content-Length the size is known only now, and this finishes it.
	                    if (task.totalSize <= 0) {
	                        // Example: 7300 bytes read with no length gives totalSize 7300, so
	                        // reportProgress(7300) computes 100 and completes the download.
	                        task.totalSize = offset;
	                        task.updateTotalSize(task.totalSize, task.url);
	                        task.reportProgress(offset);
	                    }
	                    break;
	                } else {
	                    
	                    outputStream.write(buffer, 0, read); // 向文件输出流写数据
	                    offset += read;  // 已下载的总量
	                    task.reportProgress(offset);
	                    // Stops as soon as the known size is reached, rather than waiting for end
	                    // of stream.
	                    if(task.totalSize > 0 && offset>=task.totalSize){
	                    	break;
	                    }
	                }
	                // Each chunk is followed by a 500 ms pause, so with a 512000-byte buffer at
	                // most about 1 MB is read per second.
	                Thread.sleep(500);
	            }
	            
	            task.stopped = true;
	            input.close();
	            outputStream.close();
	            connection.disconnect();
            
            }
        } catch (Exception e) {
            e.printStackTrace();
            task.reportFailure();
        } finally {
            // Runs on every exit; the streams are closed here only when the input stream was
            // opened.
            task.stopped = true;
            if(input!=null) {
                try {
                    input.close();
                    if(outputStream!=null) {
                    	outputStream.close();
                    }
                    if(connection!=null) {
                    	connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            
        }
        
    }
}
