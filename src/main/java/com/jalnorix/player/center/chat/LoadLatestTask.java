/*
 * Runs loadLatestMessages off the UI thread, then ends the pull-to-refresh, redraws the list and
 * scrolls. A null result or a non-zero ResponseCode shows a refresh-failed toast instead.
 */
package com.jalnorix.player.center.chat;

import android.os.AsyncTask;

import com.jalnorix.player.R;
import com.jalnorix.player.json.MessageChatroomInfo;
import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.util.ToastUtil;

class LoadLatestTask extends AsyncTask
{

    final ChatroomActivity activity;

    LoadLatestTask(ChatroomActivity chatroomactivity)
    {
        super();
        activity = chatroomactivity;
    }

    protected MessageInfo loadLatestInBackground(Void avoid[])
    {
        return activity.messageManager.loadLatestMessages();
    }

    protected void onLatestLoaded(MessageInfo messageinfo)
    {
        activity.listView.onRefreshComplete();
        if (messageinfo != null)
        {
            if (messageinfo.ResponseCode == 0)
            {
                activity.messageAdapter.notifyDataSetChanged();
                // The cast holds because loadLatestMessages returns a MessageChatroomInfo.
                MessageChatroomInfo messagechatroominfo = (MessageChatroomInfo)messageinfo;
                if (messagechatroominfo.Data != null && messagechatroominfo.Data.size() > 0)
                {
                    // New messages are prepended, so position Data.size() is where the previously
                    // first item now sits. For example, 5 new messages select position 5.
                    activity.listView.setSelection(messagechatroominfo.Data.size());
                }
            } else
            {
                ToastUtil.showToast(activity.context, activity.context.getString(R.string.refresh_failed));
            }
        } else
        {
            ToastUtil.showToast(activity.context, activity.context.getString(R.string.refresh_failed));
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return loadLatestInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onLatestLoaded((MessageInfo)obj);
    }
}
