/*
 * Ties one message's file to a row view: load() shows the file through ImageLoadHandler, from the
 * cache or after DownloadThread fetches it, and as a click listener it plays the file once it
 * exists.
 */
package com.jalnorix.player.center.chat;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * The file of one message row: load() shows it through ImageLoadHandler, downloading it first when
 * it is not in ChatroomActivity.cacheDir; a tap plays a downloaded voice file.
 */
class MessageItemHolder
    implements android.view.View.OnClickListener
{

    final MessageViewHolder holder;
    final View itemView;

    MessageItemHolder(MessageViewHolder messageviewholder, View view)
    {
        holder = messageviewholder;
        itemView = view;
    }

    void load()
    {
        ImageLoadHandler imageloadhandler = new ImageLoadHandler(this, itemView);
        // The path is cacheDir with FileName appended as is; no separator is added between them.
        if (new File(ChatroomActivity.cacheDir + holder.message.FileName).exists())
            imageloadhandler.sendEmptyMessage(0);
        else
            new DownloadThread(this, imageloadhandler).start();
    }

    @Override
    public void onClick(View view)
    {
        File file = new File(ChatroomActivity.cacheDir + holder.message.FileName);
        if (!file.exists())
        {
            // A tap on a voice file that is not cached yet starts its download instead of playing;
            // a later tap plays it.
            load();
            return;
        }
        MediaPlayer mediaplayer = MediaPlayer.create(holder.adapter.context, Uri.fromFile(file));
        // create returns null when the file can't be prepared, and then nothing plays.
        if (mediaplayer != null)
            mediaplayer.start();
    }
}
