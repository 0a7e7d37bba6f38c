/*
 * Part of the stand-in for the app's servers: the account server, the user center pages and the
 * per-user archives (the calls of cache.AccountStore, whose URLs it keeps in one place). Users,
 * their logins, bound third-party accounts, uploads and collects live in memory, made by the
 * requests (register, open login, upload).
 */
package com.jalnorix.player.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

class AccountRoutes {

	static final String HOST = "portal.example";
	static final String PAGES = "hub.gameportal.example";

	private final StubServer server;
	/** Users by id, in the app's UserInfo shape. */
	private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
	private final Map<Integer, String> passwords = new HashMap<>();
	/** AccessKey to user id. */
	private final Map<String, Integer> sessions = new HashMap<>();
	/** "channel:id" of a third-party account to user id. */
	private final Map<String, Integer> bindings = new HashMap<>();
	/** Uploaded archives (newest last) and their owners. */
	private final List<JsonObject> uploads = new ArrayList<>();
	private final Map<Integer, Integer> owners = new HashMap<>();
	private final Map<Integer, Set<Integer>> collects = new HashMap<>();
	/** Uploaded files (avatars, pictures, archives) by URL. */
	private final Map<String, StubServer.Blob> files = new HashMap<>();
	private int nextId = 1;

	AccountRoutes(StubServer server) {
		this.server = server;
	}

	/** The answer for an account, page or user archive URL (of HOST or PAGES); null for others. */
	synchronized Object route(StubServer.Request r) throws IOException {
		String url = "http://" + r.host + r.path;
		if (files.containsKey(url))
			return files.get(url);
		Map<String, String> f = r.path.startsWith("/api/") ? fields(r) : r.query;
		JsonObject user = user(f.get(r.path.startsWith("/api/") ? "AccessKey" : "key"));
		if (r.host.equals(PAGES) || r.path.equals("/Account/Checkin"))
			return page(r, user);
		if (r.path.startsWith("/avatar/"))
			return new StubServer.Blob("image/png", StubServer.png(url));
		String call = r.path.substring(r.path.lastIndexOf('/') + 1);
		if (r.path.startsWith("/api/Account/"))
			return account(call, f, user);
		if (r.path.startsWith("/api/Archive/"))
			return archive(call, f, user);
		return null;
	}

	// ---- account

	private Object account(String call, Map<String, String> f, JsonObject user) throws IOException {
		String nick = f.getOrDefault("Nickname", "");
		switch (call) {
		case "Login":
			for (JsonObject u : users.values())
				if (nick.equals(str(u, "Nickname")) && f.getOrDefault("Password", "").equals(passwords.get(id(u))))
					return login(u, "登录成功", false);
			return message(1, "昵称或密码错误");
		case "AutoLogin":
			return user == null ? message(2, "登录已过期，请重新登录") : login(user, "登录成功", false);
		case "OpenLogin": {
			if (empty(f.get("ChannelId")) || empty(f.get("Token1")))
				return message(1, "第三方登录失败");
			Integer bound = bindings.get(f.get("Channel") + ":" + f.get("ChannelId"));
			if (bound != null)
				return login(users.get(bound), "登录成功", false);
			JsonObject u = newUser(f.get("Channel") + "_" + f.get("ChannelId"), null);
			bindings.put(f.get("Channel") + ":" + f.get("ChannelId"), id(u));
			return login(u, "登录成功", true);
		}
		case "Bind": {
			if (user == null)
				return message(-1, "请先登录");
			String account = f.get("Channel") + ":" + f.get("ChannelId");
			Integer bound = bindings.get(account);
			if (bound != null && bound != id(user) && !"true".equals(f.get("Force")))
				return message(1, "该账号已绑定其他用户，是否改为绑定当前账号？");
			bindings.put(account, id(user));
			return login(user, "绑定成功", false);
		}
		case "Register":
			if (empty(nick) || empty(f.get("Password")))
				return message(1, "请输入昵称和密码");
			if (nickTaken(nick, null))
				return message(1, "该昵称已被使用！");
			return login(newUser(nick, f.get("Password")), "注册成功", false);
		case "CheckNickname":
			return nickTaken(nick, null) ? message(1, "该昵称已被使用！") : message(0, "该昵称可用！");
		case "SubmitProfile":
		case "Profile": {
			if (user == null)
				return message(-1, "请先登录");
			if (!empty(nick) && nickTaken(nick, user))
				return message(1, "该昵称已被使用！");
			JsonObject p = user.getAsJsonObject("Profile");
			for (String key : new String[] { "Nickname", "Email", "Phone", "Avatar" })
				if (!empty(f.get(key)))
					p.addProperty(key, f.get(key));
			if (!empty(f.get("Gender")))
				p.addProperty("Gender", Integer.parseInt(f.get("Gender")));
			user.addProperty("Nickname", str(p, "Nickname"));
			return login(user, "保存成功", false);
		}
		case "Avatar": {
			if (user == null || !f.containsKey("file"))
				return message(-1, "请先登录");
			String url = "http://" + HOST + "/avatar/" + id(user) + "_" + (nextId++) + ".jpg";
			files.put(url, new StubServer.Blob("image/jpeg", f.get("file").getBytes(StandardCharsets.ISO_8859_1)));
			user.getAsJsonObject("Profile").addProperty("Avatar", url);
			return message(0, "上传成功");
		}
		case "UserInfo":
			return user == null ? new JsonObject() : user;
		case "Logout":
			sessions.values().removeIf(v -> user != null && v == id(user));
			return message(0, "已退出");
		case "Upload": {
			if (user == null || !f.containsKey("file"))
				return message(-1, "请先登录");
			int n = nextId++;
			String url = "http://" + HOST + "/pictures/" + n + ".jpg";
			files.put(url, new StubServer.Blob("image/jpeg", f.get("file").getBytes(StandardCharsets.ISO_8859_1)));
			JsonObject picture = new JsonObject();
			picture.addProperty("Id", n);
			picture.addProperty("g", f.get("g"));
			picture.addProperty("Url", url);
			return picture;
		}
		}
		return null;
	}

	private JsonObject newUser(String nick, String password) {
		int n = nextId++;
		JsonObject u = new JsonObject();
		u.addProperty("UserId", n);
		u.addProperty("Nickname", nick);
		u.addProperty("Gold", 0);
		JsonObject p = new JsonObject();
		p.addProperty("Nickname", nick);
		p.addProperty("Avatar", "http://" + HOST + "/avatar/default_" + n + ".png");
		p.addProperty("Gender", 1);
		p.addProperty("Level", 1);
		p.addProperty("Point", "0");
		p.addProperty("HasCheckin", false);
		p.addProperty("UnreadCount", 0);
		u.add("Profile", p);
		users.put(n, u);
		passwords.put(n, password);
		return u;
	}

	/** Gives the user a new AccessKey and answers it with the user. */
	private JsonObject login(JsonObject u, String text, boolean profileRequested) {
		String key = UUID.randomUUID().toString().replace("-", "");
		sessions.put(key, id(u));
		u.addProperty("AccessKey", key);
		JsonObject out = message(0, text);
		out.addProperty("ProfileRequested", profileRequested);
		out.add("User", u);
		return out;
	}

	private boolean nickTaken(String nick, JsonObject self) {
		for (JsonObject u : users.values())
			if (u != self && nick.equalsIgnoreCase(str(u, "Nickname")))
				return true;
		return false;
	}

	// ---- archives

	private Object archive(String call, Map<String, String> f, JsonObject user) throws IOException {
		if (call.equals("Detail"))
			return find(num(f.get("id")));
		if (user == null)
			return null;
		int uid = id(user);
		Set<Integer> mine = collects.computeIfAbsent(uid, k -> new LinkedHashSet<>());
		switch (call) {
		case "Mine":
		case "Collects": {
			List<JsonObject> list = new ArrayList<>();
			if (call.equals("Mine")) {
				for (JsonObject a : uploads)
					if (owners.get(num(str(a, "id"))) == uid)
						list.add(0, a);
			} else {
				for (int id : mine)
					if (find(id) != null)
						list.add(0, find(id));
			}
			int page = num(f.get("page"));
			JsonObject out = new JsonObject();
			out.add("list", StubServer.page(list, page, StubServer.PAGE_SIZE));
			out.addProperty("more", page + 1 < StubServer.pages(list.size(), StubServer.PAGE_SIZE));
			return out;
		}
		case "Delete":
			return message(uploads.removeIf(a -> num(str(a, "id")) == num(f.get("id")) && owners.get(num(f.get("id"))) == uid) ? 0 : 1, "");
		case "Share": {
			JsonObject a = find(num(f.get("id")));
			if (a == null || owners.get(num(f.get("id"))) == null || owners.get(num(f.get("id"))) != uid)
				return message(1, "不是你的存档");
			a.addProperty("status", "true".equals(f.get("on")) ? -10 : -100);
			return message(0, "");
		}
		case "Collect":
			if (find(num(f.get("id"))) == null)
				return message(1, "存档不存在");
			if ("true".equals(f.get("on")))
				mine.add(num(f.get("id")));
			else if (!mine.remove(num(f.get("id"))))
				return message(1, "未收藏");
			return message(0, "");
		case "Upload": {
			if (!f.containsKey("file"))
				return null;
			byte[] data = Base64.getDecoder().decode(f.getOrDefault("data", ""));
			JsonObject a = data.length == 0 ? new JsonObject()
					: JsonParser.parseString(new String(new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			int n = nextId++;
			a.addProperty("id", n);
			a.addProperty("author", str(user, "Nickname"));
			a.addProperty("url", "http://" + HOST + "/files/archive/" + n + ".zip");
			files.put(str(a, "url"), new StubServer.Blob("application/zip", f.get("file").getBytes(StandardCharsets.ISO_8859_1)));
			uploads.add(a);
			owners.put(n, uid);
			return a;
		}
		}
		return null;
	}

	/** An uploaded or catalogue archive by id. */
	private JsonObject find(int id) {
		for (JsonObject a : uploads)
			if (num(str(a, "id")) == id)
				return a;
		for (JsonObject a : server.items("archives"))
			if (StubServer.num(a, "id") == id)
				return a;
		return null;
	}

	// ---- pages

	/** The user center pages: the user's profile with the links a page gives the app. */
	private String page(StubServer.Request r, JsonObject user) throws IOException {
		String key = r.q("key", "");
		if (r.path.equals("/Account/Redirect")) {
			String to = r.q("url", "");
			// a user center page opens as the user who logged in
			if (to.startsWith("http://" + PAGES + "/"))
				to = to.replaceFirst("[?#].*$", "") + "?key=" + key;
			return html("跳转", "<script>location.replace('" + to.replace("'", "%27") + "');</script><a href=\"" + to + "\">继续</a>");
		}
		if (r.path.equals("/Account/Logout") && user != null) {
			sessions.remove(key);
			user = null;
		}
		if (r.path.equals("/Account/Checkin")) {
			if (user == null)
				return html("签到", "请先登录");
			JsonObject p = user.getAsJsonObject("Profile");
			if (!p.get("HasCheckin").getAsBoolean()) {
				p.addProperty("HasCheckin", true);
				p.addProperty("Point", String.valueOf(num(str(p, "Point")) + 5));
			}
			return html("签到", "签到成功，积分 " + str(p, "Point"));
		}
		String here = "http://" + PAGES + r.path;
		if (user == null)
			return html("用户中心", "<a href=\"tq://login/" + URLEncoder.encode(here, "UTF-8") + "\">登录</a>");
		JsonObject p = user.getAsJsonObject("Profile");
		String k = "?key=" + key;
		return html("用户中心", "<img src=\"" + str(p, "Avatar") + "\"/><h3>" + str(user, "Nickname") + "</h3>"
				+ "<p>LV " + str(p, "Level") + " 积分 " + str(p, "Point") + (p.get("HasCheckin").getAsBoolean() ? " 已签到" : "") + "</p>"
				+ "<a href=\"tq://profile\">个人设置</a> <a href=\"tq://avatar\">更换头像</a> "
				+ "<a href=\"tq://uploadimage/?g=" + id(user) + "\">上传图片</a> <a href=\"tq://installed-packages\">我的游戏</a> "
				+ "<a href=\"tq://thirdparty-bind\">绑定账号</a> <a href=\"/Account/Checkin" + k + "\">签到</a> "
				+ "<a href=\"/Account/Logout" + k + "\">退出</a>"
				+ "<script>function upload_finished(p){} function installed_packages(l){} function checkin(){location.href='/Account/Checkin" + k + "'}"
				+ " function open_menu(m){} function profile_level(){}</script>");
	}

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
	}

	// ---- helpers

	JsonObject user(String key) {
		Integer id = key == null ? null : sessions.get(key);
		return id == null ? null : users.get(id);
	}

	/** The form or multipart fields of a POST (a file part under its field name, as ISO-8859-1 text), else the query. */
	static Map<String, String> fields(StubServer.Request r) throws IOException {
		Map<String, String> out = new HashMap<>(r.query);
		String body = new String(r.body, StandardCharsets.ISO_8859_1);
		if (body.startsWith("--")) {
			String boundary = body.substring(0, body.indexOf("\r\n"));
			for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				int name = part.indexOf("name=\"");
				if (head < 0 || name < 0 || name > head)
					continue;
				String value = part.substring(head + 4, part.length() - 2);
				boolean file = part.substring(0, head).contains("filename=");
				out.put(part.substring(name + 6, part.indexOf('"', name + 6)),
						file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		} else if (!body.isEmpty()) {
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return out;
	}

	static JsonObject message(int code, String text) {
		JsonObject out = new JsonObject();
		out.addProperty("ResultCode", code);
		out.addProperty("ResultDescripts", text);
		return out;
	}

	private static int id(JsonObject u) {
		return u.get("UserId").getAsInt();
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

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}
}
