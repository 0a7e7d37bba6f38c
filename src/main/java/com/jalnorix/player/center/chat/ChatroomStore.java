/*
 * Keeps the chat-room list: the constructor loads the last saved JSON from the app's files
 * directory, and clear() downloads a fresh copy, parses it and, only when parsing succeeds, swaps
 * it in and writes the raw bytes over the file. The list field is volatile and replaced whole
 * rather than edited, so a reader on another thread gets either the old list or the new one.
 */
package com.jalnorix.player.center.chat;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.ChatroomInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.network.FileDownloader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat rooms, kept in "chatrooms.xml" so the list is there at once on the next start. clear()
 * renews it from the chat server; the rooms held stay until a new list has arrived.
 */
public class ChatroomStore {
	private String url = "http://api.example/roomapi/TalkRoomList";
	private String fileName = "chatrooms.xml";
	private String filePath = "";
	private volatile List<ChatroomInfo> chatrooms = new ArrayList<ChatroomInfo>();

	public ChatroomStore(AppContext context) {
		// The name is joined to the absolute files-dir path with "/", e.g. a files dir D gives
		// D/chatrooms.xml.
		filePath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
		ChatroomInfo[] rooms = FileUtils.loadJson(filePath, ChatroomInfo[].class);
		if (rooms != null)
			chatrooms = new ArrayList<ChatroomInfo>(Arrays.asList(rooms));
	}

	public List<ChatroomInfo> getChatrooms() {
		return chatrooms;
	}

	/**
	 * Drops the stored list for the server's; on a failed request the stored list stays.
	 */
	public void clear() {
		byte[] buffer = new FileDownloader(url).download();
		ChatroomInfo[] rooms = FileUtils.parseJson(buffer, ChatroomInfo[].class);
		if (rooms == null)
			return;
		chatrooms = new ArrayList<ChatroomInfo>(Arrays.asList(rooms));
		// The downloaded bytes themselves are saved, so the file holds exactly what loadJson will
		// parse on the next start.
		FileUtils.saveToFile(buffer, filePath);
	}
}
