/*
 * Receives DownloadThread's completion signal on the thread whose Looper it was created on. It
 * then loads the downloaded file, found at ChatroomActivity.cacheDir plus the message's FileName,
 * into the image view of the item's layout.
 */
package com.jalnorix.player.center.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.jalnorix.player.R;
import com.jalnorix.player.util.ImageLoader;

class ImageLoadHandler extends Handler
{

    final View itemView;
    final MessageItemHolder owner;

    ImageLoadHandler(MessageItemHolder messageitemholder, View view)
    {
        super();
        owner = messageitemholder;
        itemView = view;
    }

    @Override
    public void handleMessage(Message message)
    {
        // The item's root id picks the image view and the last ImageLoader flag. item_layout1 uses
        // item_image3 with false, item_layout2 uses item_image4 with true, and other layouts are
        // ignored.
        if (itemView.getId() == R.id.item_layout1)
        {
            ImageView imageview = (ImageView)itemView.findViewById(R.id.item_image3);
            ImageLoader.loadImage(owner.holder.adapter.context, itemView, imageview, (new StringBuilder(String.valueOf(ChatroomActivity.cacheDir))).append(owner.holder.message.FileName).toString(), false);
        } else
        if (itemView.getId() == R.id.item_layout2)
        {
            ImageView imageview = (ImageView)itemView.findViewById(R.id.item_image4);
            ImageLoader.loadImage(owner.holder.adapter.context, itemView, imageview, (new StringBuilder(String.valueOf(ChatroomActivity.cacheDir))).append(owner.holder.message.FileName).toString(), true);
            return;
        }
    }
}
