/*
 * Downloads a chat message's attachment from its CdnFileSrc into ChatroomActivity.cacheDir under
 * the message's FileName, on a worker thread. It then posts an empty Message to the handler so the
 * UI side can show the file. Nothing is signalled if the name resolves outside the cache directory
 * or if the download throws.
 */
package com.jalnorix.player.center.chat;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.network.FileDownloader;

import java.io.File;
import java.io.IOException;

class DownloadThread extends Thread
{

    final Handler handler;
    final MessageItemHolder owner;

    DownloadThread(MessageItemHolder messageitemholder, Handler handler)
    {
        super();
        owner = messageitemholder;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        try
        {
            String baseDir = String.valueOf(ChatroomActivity.cacheDir);
            String filePath = (new StringBuilder(baseDir)).append(owner.holder.message.FileName).toString();
            if (!isInDirectory(baseDir, filePath))
            {
                return;
            }
            byte data[] = (new FileDownloader(owner.holder.message.CdnFileSrc)).download();
            FileUtils.saveToFile(data, filePath);
            // The handler is signalled only when the download returned data.
            if (data != null)
            {
                Message message = new Message();
                handler.sendMessage(message);
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Canonical paths collapse "..", "." and symlinks. The trailing separator stops
     * "/data/cache2/x" from matching the base "/data/cache".
     */
    private static boolean isInDirectory(String baseDir, String filePath) throws IOException
    {
        String dir = new File(baseDir).getCanonicalPath();
        String target = new File(filePath).getCanonicalPath();
        String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
        return target.startsWith(prefix);
    }
}
