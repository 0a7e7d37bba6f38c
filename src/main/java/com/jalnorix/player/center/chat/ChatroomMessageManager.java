/*
 * Keeps one chat room's messages in memory, mirrors them to a JSON file in the app's files
 * directory, and syncs them with a server endpoint. The constructor builds the cache path from the
 * room id and loads the cache. loadLatestMessages prepends newer pages, and loadMessages appends
 * older pages or replaces everything when fromTop is set; each successful fetch rewrites the
 * cache. getVisibleMessages copies the list and recomputes the id bounds that the parameter
 * builders send as clientMsgID, so it must run after a fetch for the next request to page from the
 * right place. sendMessage and uploadFile only talk to the server.
 */
package com.jalnorix.player.center.chat;

import android.content.Context;

import com.google.gson.Gson;

import com.jalnorix.player.json.MessageChatroomInfo;
import com.jalnorix.player.json.MessageFileInfo;
import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.network.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatroomMessageManager
{

    /**
     * Formatted with the room id: room 7 gives chatroom_7.xml in the files directory, holding the
     * JSON that saveCache writes.
     */
    private String cacheFileName;
    private String cacheFilePath;
    /**
     * Snapshot of allMessages handed to the list adapter, refilled by getVisibleMessages.
     */
    private List<MessageInfo> visibleMessages;
    /**
     * Master list. Index 0 is treated as newest, because latest pages are prepended and history
     * pages appended.
     */
    private List<MessageInfo> allMessages;
    private String roomApiUrl;
    public String uploadUrl;
    public String uploadUrlWithId;
    /**
     * Number of messages asked for per request by both parameter builders.
     */
    int pageSize;
    /**
     * Paging cursor that loadMessages sends when fetching older messages.
     */
    private int oldestMsgId;
    /**
     * Package-visible ids, read by LatestMessageParams and MessageHistoryParams when they are
     * built.
     */
    int newestMsgId;
    int roomId;

    public ChatroomMessageManager(Context context, int roomId)
    {
        cacheFileName = "chatroom_%d.xml";
        cacheFilePath = "";
        visibleMessages = new ArrayList();
        allMessages = new ArrayList();
       
        roomApiUrl = "http://api.example/roomapi/TalkRoom";
        uploadUrl = "http://api.example/roomapi/UploadFile";
        uploadUrlWithId = "http://api.example/roomapi/UploadFile?id=1";
        pageSize = 20;
        oldestMsgId = 0;
        newestMsgId = 0;
        cacheFilePath = (new StringBuilder(String.valueOf(context.getFilesDir().getAbsolutePath()))).append("/").append(String.format(cacheFileName, roomId)).toString();
        this.roomId = roomId;
        // Cached messages are available before any network call.
        loadCache();
    }

    private void updateMessageIds()
    {
        if (visibleMessages != null && visibleMessages.size() > 0)
        {
            MessageInfo first = visibleMessages.get(0);
            MessageInfo last = visibleMessages.get(-1 + visibleMessages.size());
            // Skipped when the last entry has ID 0, the marker loadMessages uses for locally added
            // messages, so the bounds are not taken from an unsent entry.
            if (last.ID > 0)
            {
                newestMsgId = first.ID;
                oldestMsgId = last.ID;
            }
        }
    }

    public MessageChatroomInfo loadMessages(boolean fromTop)
    {
        MessageChatroomInfo messagechatroominfo;
        messagechatroominfo = null;
        int clientMsgId;
        // fromTop sends 0 and later replaces the whole list. Otherwise the request continues from
        // the oldest id seen.
        if (fromTop)
            clientMsgId = 0;
        else
            clientMsgId = oldestMsgId;
        try {
            byte response[] = (new ApiClient()).post(roomApiUrl, new MessageHistoryParams(this,clientMsgId));
            messagechatroominfo = FileUtils.parseJson(response, MessageChatroomInfo.class);
            // A reply with null Data leaves the list and the cache untouched. Callers get null on
            // a parse or network failure.
            if(messagechatroominfo == null || messagechatroominfo.Data == null)
            {
            	return messagechatroominfo;
            }
            // Locally added messages that were sent successfully come back from the server
            List<MessageInfo> tempList = new ArrayList<MessageInfo>();
            for (MessageInfo temp : allMessages) {
            	// Sent local copies (ID 0, SendState 1) are dropped because the server's page
            	// includes them. Failed ones (state 2) stay.
            	if (temp.ID == 0 && temp.SendState == 1) {
            		tempList.add(temp);
            	}
            }
            
            allMessages.removeAll(tempList);
            if (fromTop) {
            	allMessages.clear();
            }
            allMessages.addAll(messagechatroominfo.Data);
            // The cache is rewritten only after a successful fetch has changed the list.
            saveCache();
            return messagechatroominfo;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return messagechatroominfo;
    }

    public MessageInfo uploadFile(File file, String url)
    {
        try
        {
            byte response[] = (new ApiClient()).upload(url, new UploadParams(this), file);
            MessageFileInfo messagefileinfo = FileUtils.parseJson(response, MessageFileInfo.class);
            // Returns the reply's Data, or null if the reply cannot be parsed or the request
            // throws.
            if (messagefileinfo != null)
            {
                MessageInfo messageinfo = messagefileinfo.Data;
                return messageinfo;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    public List<MessageInfo> getVisibleMessages()
    {
        // Also refreshes the id bounds that the next request pages from.
        visibleMessages.clear();
        visibleMessages.addAll(allMessages);
        updateMessageIds();
        return visibleMessages;
    }

    public void addMessage(MessageInfo messageinfo)
    {
        // Appended without an ID and without being sent; sendMessage is a separate step.
        allMessages.add(messageinfo);
    }

    public MessageInfo sendMessage(MessageInfo messageinfo)
    {
        try
        {
            ApiClient apiclient = new ApiClient();
            JSONObject messagepostjson = new MessagePostJson(this, messageinfo);
            byte response[] = apiclient.postJson(roomApiUrl, messagepostjson.toString());
            System.out.println((new StringBuilder("=====>PostMsg:")).append(new String(response)).toString());
            MessageInfo reply = FileUtils.parseJson(response, MessageInfo.class);
            if (reply != null)
            {
                // The passed object is updated in place rather than copied. It gets state 1 on
                // code 0; otherwise it gets state 2 with the server's code and text.
                if (reply.ResponseCode == 0)
                {
                    messageinfo.SendState = 1;
                }
                else
                {
                    messageinfo.SendState = 2;
                    messageinfo.ResponseCode = reply.ResponseCode;
                    messageinfo.ResponseMsg = reply.ResponseMsg;
                }
            } else
            {
                messageinfo.SendState = 2;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // Network, JSON or parse errors also mark the message as failed.
            messageinfo.SendState = 2;
        }
        return messageinfo;
    }

    
    private void saveCache() throws java.io.UnsupportedEncodingException
    {
        MessageChatroomInfo messagechatroominfo = new MessageChatroomInfo();
        // Wrapped in the same MessageChatroomInfo shape that loadCache parses back.
        messagechatroominfo.Data = allMessages;
        FileUtils.saveToFile(new Gson().toJson(messagechatroominfo).getBytes("UTF-8"), cacheFilePath);
    }

    public void loadCache()
    {
        if ("" != cacheFilePath)
        {
            MessageChatroomInfo messagechatroominfo = (MessageChatroomInfo)FileUtils.loadJson(cacheFilePath, MessageChatroomInfo.class);
            // A missing or unreadable file leaves the current list unchanged.
            if (messagechatroominfo != null && messagechatroominfo.Data != null)
            {
                allMessages.clear();
                allMessages.addAll(messagechatroominfo.Data);
                return;
            }
        }
    }

    public MessageChatroomInfo loadLatestMessages()
    {
        MessageChatroomInfo messagechatroominfo;
        messagechatroominfo = null;
        try {
            byte response[] = (new ApiClient()).post(roomApiUrl, new LatestMessageParams(this));
            messagechatroominfo = FileUtils.parseJson(response, MessageChatroomInfo.class);
            if(messagechatroominfo == null || messagechatroominfo.Data == null)
            {
            	return messagechatroominfo;
            }
            // Newer messages go to the front, and local ID 0 entries are not removed here.
            allMessages.addAll(0,messagechatroominfo.Data);
            saveCache();
            
            return messagechatroominfo;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return messagechatroominfo;
    }

}
