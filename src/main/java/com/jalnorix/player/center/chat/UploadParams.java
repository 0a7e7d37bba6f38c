/*
 * Form fields for a file upload: only the device and access keys, since the file and the URL are
 * passed separately to ApiClient.upload.
 */
package com.jalnorix.player.center.chat;

import com.jalnorix.player.AppContext;

import java.util.HashMap;

class UploadParams extends HashMap<String, Object>
{

    final ChatroomMessageManager owner;

    UploadParams(ChatroomMessageManager chatroommessagemanager)
    {
        super();
        owner = chatroommessagemanager;
        put("DeviceKey", AppContext.openUdid);
        put("AccessKey", AppContext.getInstance().settingsStore.userInfo.AccessKey);
    }
}
