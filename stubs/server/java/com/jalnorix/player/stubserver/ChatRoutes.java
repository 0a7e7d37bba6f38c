/*
 * Part of the stand-in for the app's servers: the chat server of center/chat (the room list of
 * ChatroomStore, and ChatroomMessageManager's TalkRoom history / newer / send, UploadFile and the
 * uploaded files). The rooms and their first messages come from data/chatrooms.json; each room's
 * messages and the uploaded files live in memory. Senders are the account server's users, known
 * by their AccessKey.
 */
package com.jalnorix.player.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatRoutes {

	static final String HOST = "api.example";
	static final String FILES = "/roomfiles/";

	private final AccountRoutes accounts;
	/** Each room's messages, oldest first. */
	private final Map<Integer, List<JsonObject>> rooms = new LinkedHashMap<>();
	private final JsonArray roomList = new JsonArray();
	private final Map<String, StubServer.Blob> files = new HashMap<>();
	private int nextId = 1;

	ChatRoutes(File dataDir, AccountRoutes accounts) throws IOException {
		this.accounts = accounts;
		try (Reader in = new InputStreamReader(new FileInputStream(new File(dataDir, "chatrooms.json")), StandardCharsets.UTF_8)) {
			for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("rooms")) {
				JsonObject room = e.getAsJsonObject();
				int id = room.get("ID").getAsInt();
				JsonObject listed = new JsonObject();
				listed.addProperty("ID", id);
				listed.add("Name", room.get("Name"));
				roomList.add(listed);
				List<JsonObject> messages = new ArrayList<>();
				for (JsonElement m : room.getAsJsonArray("Messages")) {
					JsonObject message = m.getAsJsonObject().deepCopy();
					message.addProperty("ID", nextId++);
					message.addProperty("RoomID", id);
					message.addProperty("ContentType", 0);
					messages.add(message);
				}
				rooms.put(id, messages);
			}
		}
	}

	synchronized Object route(StubServer.Request r) throws IOException {
		if (r.path.equals("/roomapi/TalkRoomList"))
			return roomList;
		if (r.path.startsWith(FILES))
			return files.get(r.path.substring(FILES.length()));
		if (r.path.equals("/roomapi/UploadFile"))
			return upload(r);
		if (!r.path.equals("/roomapi/TalkRoom"))
			return null;
		String body = new String(r.body, StandardCharsets.UTF_8);
		if (body.startsWith("{"))
			return send(JsonParser.parseString(body).getAsJsonObject());
		Map<String, String> f = AccountRoutes.fields(r);
		List<JsonObject> messages = rooms.get(num(f.get("roomID")));
		JsonObject out = answer(messages == null ? 2 : 0, messages == null ? "没有这个聊天室" : "");
		JsonArray data = new JsonArray();
		if (messages != null) {
			int from = num(f.get("clientMsgID"));
			int count = Math.max(1, num(f.get("msgCount")));
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject m : messages)
				if (num(f.get("getType")) == 1 ? m.get("ID").getAsInt() < from : m.get("ID").getAsInt() > from)
					found.add(m);
			// getType 1: the older messages next to clientMsgID; 0: the newer ones after it, or the
			// last page for clientMsgID 0. Always oldest first.
			boolean last = num(f.get("getType")) == 1 || from == 0;
			int start = last ? Math.max(0, found.size() - count) : 0;
			for (JsonObject m : found.subList(start, Math.min(found.size(), start + count)))
				data.add(m);
		}
		out.add("Data", data);
		return out;
	}

	/** A posted message (JSON): kept with its sender and a new ID. */
	private JsonObject send(JsonObject posted) {
		JsonObject user = accounts.user(str(posted, "AccessKey"));
		if (user == null)
			return answer(1, "请先登录");
		int roomId = posted.get("RoomID").getAsInt();
		List<JsonObject> messages = rooms.get(roomId);
		if (messages == null)
			return answer(2, "没有这个聊天室");
		JsonObject message = new JsonObject();
		message.addProperty("ID", nextId++);
		message.addProperty("RoomID", roomId);
		message.add("Sender", user.get("UserId"));
		message.add("Avatar", user.getAsJsonObject("Profile").get("Avatar"));
		for (String key : new String[] { "MessageType", "Title", "ContentType", "Text", "FileName", "FileSrc", "SoundLength" })
			if (posted.has(key))
				message.add(key, posted.get(key));
		String name = str(posted, "FileName");
		if (name != null && files.containsKey(name))
			message.addProperty("CdnFileSrc", "http://" + HOST + FILES + name);
		messages.add(message);
		JsonObject out = answer(0, "");
		out.addProperty("ID", message.get("ID").getAsInt());
		return out;
	}

	/** A multipart file (field "file") of a logged-in user, kept under a new name. */
	private JsonObject upload(StubServer.Request r) throws IOException {
		Map<String, String> f = AccountRoutes.fields(r);
		JsonObject data;
		if (accounts.user(f.get("AccessKey")) == null || f.get("file") == null) {
			data = answer(1, "上传失败");
		} else {
			String head = new String(r.body, StandardCharsets.ISO_8859_1);
			int at = head.indexOf("filename=\"") + 10;
			String name = (nextId++) + "_" + new String(head.substring(at, head.indexOf('"', at)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			boolean picture = name.matches("(?i).*\\.(jpe?g|png|gif)");
			files.put(name, new StubServer.Blob(picture ? "image/jpeg" : "audio/amr", f.get("file").getBytes(StandardCharsets.ISO_8859_1)));
			data = answer(0, "");
			data.addProperty("FileName", name);
			data.addProperty("FileSrc", FILES + name);
			data.addProperty("CdnFileSrc", "http://" + HOST + FILES + name);
		}
		JsonObject out = new JsonObject();
		out.add("Data", data);
		return out;
	}

	private static JsonObject answer(int code, String text) {
		JsonObject out = new JsonObject();
		out.addProperty("ResponseCode", code);
		out.addProperty("ResponseMsg", text);
		return out;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
