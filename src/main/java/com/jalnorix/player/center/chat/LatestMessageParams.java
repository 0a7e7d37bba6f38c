/*
 * Form fields for fetching messages newer than the newest one held. Values are copied when the map
 * is built, so each request needs a new instance.
 */
package com.jalnorix.player.center.chat;

import com.jalnorix.player.AppContext;

import java.util.HashMap;

class LatestMessageParams extends HashMap<String, Object>
{

    final ChatroomMessageManager owner;

    LatestMessageParams(ChatroomMessageManager chatroommessagemanager)
    {
        super();
        owner = chatroommessagemanager;
        put("DeviceKey", AppContext.openUdid);
        put("AccessKey", AppContext.getInstance().settingsStore.userInfo.AccessKey);
        put("roomID", chatroommessagemanager.roomId);
        put("clientMsgID", chatroommessagemanager.newestMsgId);
        put("msgCount", chatroommessagemanager.pageSize);
        // getType 1 marks a fetch of newer messages, as against 0 in MessageHistoryParams.
        put("getType", 1);
        put("versionType", Integer.valueOf(3));
    }
}
