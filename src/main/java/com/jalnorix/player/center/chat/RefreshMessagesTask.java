/*
 * Fetches a page of messages through loadMessages on a background thread, then refreshes the list
 * on the UI thread and decides whether to scroll. A full reload from the top always jumps to the
 * end. A fetch of older messages scrolls only when the user was already near the bottom and few
 * messages arrived. Any failure shows a refresh-failed toast.
 */
package com.jalnorix.player.center.chat;

import android.os.AsyncTask;

import com.jalnorix.player.R;
import com.jalnorix.player.json.MessageChatroomInfo;
import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.util.ToastUtil;

class RefreshMessagesTask extends AsyncTask
{

    final ChatroomActivity activity;
    final boolean refreshFromTop;

    RefreshMessagesTask(ChatroomActivity chatroomactivity, boolean fromTop)
    {
        super();
        activity = chatroomactivity;
        refreshFromTop = fromTop;
    }

    protected MessageInfo loadInBackground(Void avoid[])
    {
        return activity.messageManager.loadMessages(refreshFromTop);
    }

    protected void onRefreshed(MessageInfo messageinfo)
    {
        if (messageinfo != null)
        {
            if (messageinfo.ResponseCode == 0)
                if (refreshFromTop)
                {
                    activity.messageAdapter.notifyDataSetChanged();
                    activity.listView.setSelection(activity.listView.getCount());
                } else
                {
                    boolean nearBottom;
                    // Measured before notifyDataSetChanged changes the count. For example, 50 rows
                    // with row 47 last visible gives 50 >= 50, so the user counts as near the
                    // bottom.
                    if (3 + activity.listView.getLastVisiblePosition() >= activity.listView.getCount())
                        nearBottom = true;
                    else
                        nearBottom = false;
                    activity.messageAdapter.notifyDataSetChanged();
                    MessageChatroomInfo messagechatroominfo = (MessageChatroomInfo)messageinfo;
                    // Only pages of at most three messages trigger the scroll; larger pages leave
                    // the position where it is.
                    if (messagechatroominfo.Data != null && messagechatroominfo.Data.size() <= 3 && nearBottom)
                        activity.listView.setSelection(activity.listView.getCount());
                }
            else
                ToastUtil.showToast(activity.context, activity.context.getString(R.string.refresh_failed));
        } else
        {
            ToastUtil.showToast(activity.context, activity.context.getString(R.string.refresh_failed));
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return loadInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onRefreshed((MessageInfo)obj);
    }
}
