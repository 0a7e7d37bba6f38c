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

    private String cacheFileName;
    private String cacheFilePath;
    private List<MessageInfo> visibleMessages;
    private List<MessageInfo> allMessages;
    private String roomApiUrl;
    public String uploadUrl;
    public String uploadUrlWithId;
    int pageSize;
    private int oldestMsgId;
    int newestMsgId;
    int roomId;

    public ChatroomMessageManager(Context context, int i)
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
        cacheFilePath = (new StringBuilder(String.valueOf(context.getFilesDir().getAbsolutePath()))).append("/").append(String.format(cacheFileName, i)).toString();
        roomId = i;
        loadCache();
    }

    private void updateMessageIds()
    {
        if (visibleMessages != null && visibleMessages.size() > 0)
        {
            MessageInfo messageinfo = (MessageInfo)visibleMessages.get(0);
            MessageInfo messageinfo1 = (MessageInfo)visibleMessages.get(-1 + visibleMessages.size());
            if (messageinfo1.ID > 0)
            {
                newestMsgId = messageinfo.ID;
                oldestMsgId = messageinfo1.ID;
            }
        }
    }

    public MessageChatroomInfo loadMessages(boolean flag)
    {
        MessageChatroomInfo messagechatroominfo;
        messagechatroominfo = null;
        int j;
        if (flag)
            j = 0;
        else
            j = oldestMsgId;
        try {
            byte abyte0[] = (new ApiClient()).post(roomApiUrl, new MessageHistoryParams(this,j));
            messagechatroominfo = (MessageChatroomInfo)FileUtils.parseJson(abyte0, MessageChatroomInfo.class);
            if(messagechatroominfo == null || messagechatroominfo.Data == null)
            {
            	return messagechatroominfo;
            }
            // Locally added messages that were sent successfully come back from the server
            List<MessageInfo> tempList = new ArrayList<MessageInfo>();
            for (MessageInfo temp : allMessages) {
            	if (temp.ID == 0 && temp.SendState == 1) {
            		tempList.add(temp);
            	}
            }
            
            allMessages.removeAll(tempList);
            if (flag) {
            	allMessages.clear();
            }
            allMessages.addAll(messagechatroominfo.Data);
            saveCache();
            return messagechatroominfo;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return messagechatroominfo;
    }

    public MessageInfo uploadFile(File file, String s)
    {
        try
        {
            byte abyte0[] = (new ApiClient()).upload(s, new UploadParams(this), file);
            MessageFileInfo messagefileinfo = (MessageFileInfo)FileUtils.parseJson(abyte0, MessageFileInfo.class);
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
        visibleMessages.clear();
        visibleMessages.addAll(allMessages);
        updateMessageIds();
        return visibleMessages;
    }

    public void addMessage(MessageInfo messageinfo)
    {
        allMessages.add(messageinfo);
    }

    public MessageInfo sendMessage(MessageInfo messageinfo)
    {
        try
        {
            ApiClient apiclient = new ApiClient();
            JSONObject messagepostjson = new MessagePostJson(this, messageinfo);
            byte abyte0[] = apiclient.postJson(roomApiUrl, messagepostjson.toString());
            System.out.println((new StringBuilder("=====>PostMsg:")).append(new String(abyte0)).toString());
            MessageInfo messageinfo1 = (MessageInfo)FileUtils.parseJson(abyte0, MessageInfo.class);
            if (messageinfo1 != null)
            {
                if (messageinfo1.ResponseCode == 0)
                {
                    messageinfo.SendState = 1;
                }
                else
                {
                    messageinfo.SendState = 2;
                    messageinfo.ResponseCode = messageinfo1.ResponseCode;
                    messageinfo.ResponseMsg = messageinfo1.ResponseMsg;
                }
            } else
            {
                messageinfo.SendState = 2;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            messageinfo.SendState = 2;
        }
        return messageinfo;
    }

    
    private void saveCache() throws java.io.UnsupportedEncodingException
    {
        MessageChatroomInfo messagechatroominfo = new MessageChatroomInfo();
        messagechatroominfo.Data = allMessages;
        FileUtils.saveToFile(new Gson().toJson(messagechatroominfo).getBytes("UTF-8"), cacheFilePath);
    }

    public void loadCache()
    {
        if ("" != cacheFilePath)
        {
            MessageChatroomInfo messagechatroominfo = (MessageChatroomInfo)FileUtils.loadJson(cacheFilePath, MessageChatroomInfo.class);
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
            byte abyte0[] = (new ApiClient()).post(roomApiUrl, new LatestMessageParams(this));
            messagechatroominfo = (MessageChatroomInfo)FileUtils.parseJson(abyte0, MessageChatroomInfo.class);
            if(messagechatroominfo == null || messagechatroominfo.Data == null)
            {
            	return messagechatroominfo;
            }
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
