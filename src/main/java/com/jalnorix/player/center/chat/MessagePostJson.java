/*
 * JSON body for posting one chat message, pairing the session's device and access keys with the
 * message's fields. Keys are capitalised, such as "RoomID", unlike the lower-case "roomID" used by
 * the form requests.
 */
package com.jalnorix.player.center.chat;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

class MessagePostJson extends JSONObject
{

    final MessageInfo message;
    final ChatroomMessageManager owner;

    MessagePostJson(ChatroomMessageManager chatroommessagemanager, MessageInfo messageinfo)
        throws JSONException {
        super();
        owner = chatroommessagemanager;
        message = messageinfo;
        put("DeviceKey", AppContext.openUdid);
        put("AccessKey", AppContext.getInstance().settingsStore.userInfo.AccessKey);
        put("RoomID", messageinfo.RoomID);
        put("MessageType", messageinfo.MessageType);
        // org.json's put removes a key whose value is null, so unset text fields are left out of
        // the body.
        put("Title", messageinfo.Title);
        put("ContentType", messageinfo.ContentType);
        put("Text", messageinfo.Text);
        put("FileName", messageinfo.FileName);
        put("FileSrc", messageinfo.FileSrc);
        put("SoundLength", messageinfo.SoundLength);
    }
}
