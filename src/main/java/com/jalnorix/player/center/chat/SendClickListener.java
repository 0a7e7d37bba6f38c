/*
 * Sends the typed text from the chat input, or opens the login screen when there is no stored user
 * with an access key. A non-empty message is built from the room and the user's profile, appended
 * to the list with no server ID, and shown at the bottom. It is then passed to the activity's
 * postMessage.
 */
package com.jalnorix.player.center.chat;

import android.content.Intent;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.center.CenterLoginActivity;
import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.StringUtils;

class SendClickListener
    implements android.view.View.OnClickListener
{

    final ChatroomActivity activity;

    SendClickListener(ChatroomActivity chatroomactivity)
    {
        super();
        activity = chatroomactivity;
    }

    @Override
    public void onClick(View view)
    {
        if (AppContext.getInstance().settingsStore != null && AppContext.getInstance().settingsStore.userInfo !=null && !StringUtils.isEmpty(AppContext.getInstance().settingsStore.userInfo.AccessKey)) {
        	UserInfo userInfo = AppContext.getInstance().settingsStore.userInfo ;

	        String msgText = activity.inputText.getText().toString();
	        if (!StringUtils.isEmpty(msgText))
	        {
		        // The text is captured first, and clearing the field right away means a second tap
		        // finds it empty and sends nothing.
		        activity.inputText.setText("");
		        MessageInfo messageinfo = new MessageInfo();
		        messageinfo.RoomID = activity.roomId;
		        messageinfo.Sender = userInfo.UserId;
		        messageinfo.Avatar = userInfo.Profile.Avatar;
		        // Content type 0 is plain text. The ID is left unset here; loadMessages treats
		        // entries with ID 0 as local.
		        messageinfo.ContentType = 0;
		        messageinfo.Text = msgText;
		        activity.messageManager.addMessage(messageinfo);
		        activity.messageAdapter.notifyDataSetChanged();
		        activity.listView.setSelection(activity.listView.getCount());
		        activity.postMessage(messageinfo);
	        }
        }
        else {
			activity.startActivity(new Intent(activity.context,CenterLoginActivity.class));
		}
    }
}
