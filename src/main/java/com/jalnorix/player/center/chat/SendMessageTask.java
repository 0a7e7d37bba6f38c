/*
 * Posts one message on a background thread. sendMessage writes the outcome into the message's
 * SendState in place, so the UI step only refreshes the adapter to show the sent or failed state.
 */
package com.jalnorix.player.center.chat;

import android.os.AsyncTask;

import com.jalnorix.player.json.MessageInfo;

class SendMessageTask extends AsyncTask
{

    final ChatroomActivity activity;
    final MessageInfo message;

    SendMessageTask(ChatroomActivity chatroomactivity, MessageInfo messageinfo)
    {
        super();
        activity = chatroomactivity;
        message = messageinfo;
    }

    protected MessageInfo sendInBackground(Void avoid[])
    {
        return activity.messageManager.sendMessage(message);
    }

    protected void onMessageSent(MessageInfo messageinfo)
    {
        activity.messageAdapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return sendInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onMessageSent((MessageInfo)obj);
    }
}
