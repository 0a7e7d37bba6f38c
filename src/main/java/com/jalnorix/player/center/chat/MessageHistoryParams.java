/*
 * Form fields for a history request. clientMsgID is 0 for a full reload, or the oldest id held
 * when fetching the next older page.
 */
package com.jalnorix.player.center.chat;

import com.jalnorix.player.AppContext;

import java.util.HashMap;

class MessageHistoryParams extends HashMap<String, Object>
{

    final int clientMsgId;
    final ChatroomMessageManager owner;

    MessageHistoryParams(ChatroomMessageManager chatroommessagemanager, int clientMsgId)
    {
        super();
        owner = chatroommessagemanager;
        this.clientMsgId = clientMsgId;
        put("DeviceKey", AppContext.openUdid);
        put("AccessKey", AppContext.getInstance().settingsStore.userInfo.AccessKey);
        put("roomID", chatroommessagemanager.roomId);
        put("clientMsgID", clientMsgId);
        put("msgCount", chatroommessagemanager.pageSize);
        // getType 0, as against 1 in LatestMessageParams; the other fields match.
        put("getType", 0);
        put("versionType", Integer.valueOf(3));
    }
}
