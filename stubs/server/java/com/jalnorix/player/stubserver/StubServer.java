/*
 * Stands in for the app's servers (the *.example hosts that the code calls). Tests and the start
 * command run it in-process on a free loopback port and reach it through the JVM's proxy setting
 * (http.proxyHost / http.proxyPort), so the URLs in the code stay as they are. It answers by host
 * and path, and computes every answer from the request and the data in stubs/server/data.
 */
package com.jalnorix.player.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

	static final String CHANNEL_URL = "http://portal.gamebox.example/api/guideapp/channel/?id=";
	static final String POST_URL = "http://www.gamesite.example/api/g/post/?n=";
	static final String DETAIL_URL = "http://portal.gamebox.example/detail/";
	/** The item lists of a game; search and plugin-list categories 3, 4, 7 and 8 in this order. */
	static final String[] KINDS = { "archives", "tools", "keysprits", "cracks" };
	static final int[] KIND_CATS = { 3, 4, 7, 8 };
	static final int PAGE_SIZE = 10;
	/** The modification time of the entries of the zips and tars the server builds (2024-01-01). */
	static final long FILE_TIME = 1704067200000L;
	/** The search answers' page size: small, so that the catalogue's few items fill several pages. */
	static final int SEARCH_PAGE_SIZE = 3;

	private final HttpServer http;
	private final JsonObject data;
	private final JsonArray games;
	private final AccountRoutes accounts = new AccountRoutes(this);
	private final ChatRoutes chat;

	private StubServer(File dataDir) throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream(new File(dataDir, "catalogue.json")), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		games = data.getAsJsonArray("games");
		chat = new ChatRoutes(dataDir, accounts);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	/** Starts a server on a free loopback port with the data of dataDir. */
	public static StubServer start(File dataDir) throws IOException {
		return new StubServer(dataDir);
	}

	/** The catalogue's games as in the data file. */
	public JsonArray getGames() {
		return games;
	}

	/** Sends the JVM's plain HTTP requests to this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
	}

	/** One request: host (from the absolute URI a proxy client sends, else the Host header), path, query, body. */
	static class Request {
		String host, path, rawQuery;
		Map<String, String> query = new HashMap<>();
		byte[] body;

		Request(HttpExchange ex) throws IOException {
			URI uri = ex.getRequestURI();
			String h = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
			path = uri.getPath();
			rawQuery = uri.getRawQuery() == null ? "" : uri.getRawQuery();
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
			body = ex.getRequestBody().readAllBytes();
		}

		String q(String name, String def) {
			String v = query.get(name);
			return v == null ? def : v;
		}

		int num(String name, int def) {
			try {
				return Integer.parseInt(query.get(name).trim());
			} catch (RuntimeException e) {
				return def;
			}
		}

		/** This request's URL with the page parameter set to the given number. */
		String withPage(String param, int page) {
			String rest = rawQuery.replaceAll("(^|&)" + param + "=[^&]*", "").replaceFirst("^&", "");
			return "http://" + host + path + "?" + (rest.isEmpty() ? "" : rest + "&") + param + "=" + page;
		}
	}

	/** A file answer (its type and bytes). */
	static class Blob {
		final String type;
		final byte[] bytes;

		Blob(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type;
		byte[] body;
		try {
			Object answer = route(new Request(ex));
			if (answer == null) {
				status = 404;
				type = "text/plain";
				body = "not found".getBytes(StandardCharsets.UTF_8);
			} else if (answer instanceof Blob) {
				type = ((Blob) answer).type;
				body = ((Blob) answer).bytes;
			} else if (answer instanceof String) {
				type = "text/html; charset=utf-8";
				body = ((String) answer).getBytes(StandardCharsets.UTF_8);
			} else {
				type = "application/json; charset=utf-8";
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			type = "text/plain";
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		Headers headers = ex.getResponseHeaders();
		headers.set("Content-Type", type);
		// a resumed download (Range: bytes=N-) gets the rest from N
		String range = ex.getRequestHeaders().getFirst("Range");
		if (status == 200 && range != null && range.matches("bytes=\\d+-")) {
			int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), body.length);
			status = 206;
			headers.set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
			body = Arrays.copyOfRange(body, from, body.length);
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** Picks the answer by host and path; null is 404. */
	Object route(Request r) throws IOException {
		String at = r.host + r.path;
		if (at.startsWith("api.gamebox.example/api/Box/"))
			return catalogue(r);
		if (at.startsWith("api.gamebox.example/api/Game/"))
			return gameByPackage(r.q("pkg", ""));
		if (at.startsWith("api.gamebox.example/api/Search/") || at.startsWith("tq.gameportal.example/api/Search/"))
			return r.num("hot", 0) == 1 ? hotTags(r.num("cat", 0), 8) : searchEntries(r);
		if (at.startsWith("portal.gamebox.example/api/guideapp/searchstrategy/")
				|| at.startsWith("www.gameportal.example/api/mobileapp/searchstrategy/"))
			return searchStrategy(r);
		if (at.startsWith("www.gameportal.example/api/mobileapp/hottag/")) {
			JsonObject tags = new JsonObject();
			tags.add("tag", hotTags(2, r.num("num", 8)));
			return tags;
		}
		if (at.startsWith("portal.gamebox.example/api/guideapp/strategy/"))
			return channelPage(posts(0), r.num("pages", 1), PAGE_SIZE);
		if (at.startsWith("portal.gamebox.example/api/guideapp/channel/"))
			return channelPage(posts(r.num("id", -1)), r.num("page", 1), r.num("count", PAGE_SIZE));
		if (r.path.startsWith("/api/g/post/") && r.host.matches("www\\.(gamesite|portal|gameportal)\\.example"))
			return articlePage(r.num("n", 0));
		if (at.startsWith("api.player.example/api/Plugin/"))
			return pluginList(r);
		if (at.startsWith("www.site.example/api/l/helpers/"))
			return helpers();
		if (at.startsWith("portal.gamebox.example/detail/"))
			return detailPage(r.path.substring("/detail/".length()));
		if (r.host.equals("dl.gamebox.example"))
			return file("http://" + at);
		// account server, user center pages and per-user archives (cache.AccountStore): AccountRoutes
		if (r.host.equals(AccountRoutes.HOST) || r.host.equals(AccountRoutes.PAGES))
			return accounts.route(r);
		// chat server (center/chat): ChatRoutes
		if (r.host.equals(ChatRoutes.HOST))
			return chat.route(r);
		return null;
	}

	// ---- catalogue

	/**
	 * POST /api/Box/<udid>/<prefs>: the body is the GZIP of a JSON list of the installed apps
	 * ({name, pkgname, version}). Answers the catalogue games among them, each item list split by
	 * the installed version, and the hot and new lists of the whole catalogue.
	 */
	JsonObject catalogue(Request r) throws IOException {
		JsonArray apps = new JsonArray();
		if (r.body.length > 0) {
			byte[] json = r.body.length > 1 && r.body[0] == 0x1f && (r.body[1] & 0xff) == 0x8b
					? new GZIPInputStream(new ByteArrayInputStream(r.body)).readAllBytes() : r.body;
			apps = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonArray();
		}
		JsonArray matched = new JsonArray();
		for (JsonElement app : apps)
			for (JsonObject game : gameList())
				if (game.get("pkgname").getAsString().equals(str(app.getAsJsonObject(), "pkgname")))
					matched.add(gameInfo(game, str(app.getAsJsonObject(), "version")));
		JsonObject out = new JsonObject();
		out.add("game", matched.size() > 0 ? matched.get(0) : JsonNull.INSTANCE);
		out.add("games", matched);

		List<JsonObject> hotGames = sorted(gameList(), "downloads");
		JsonArray sliders = new JsonArray();
		JsonArray hotGuides = new JsonArray();
		JsonArray activities = new JsonArray();
		for (JsonObject game : hotGames) {
			sliders.add(banner(str(game, "name"), str(game, "zone_image"), DETAIL_URL + "game/" + num(game, "id")));
			JsonObject guide = summary(game);
			guide.add("helper", game.get("helper").deepCopy()); // the hot game card offers the helper
			guide.add("articles", channels(game)); // and opens the game's zone page, which reads its channels
			hotGuides.add(guide);
			for (JsonElement gift : game.getAsJsonArray("activities"))
				activities.add(banner(str(gift.getAsJsonObject(), "title"), str(game, "icon"), str(gift.getAsJsonObject(), "url")));
		}
		JsonArray guideSliders = new JsonArray();
		for (JsonObject post : posts(0))
			if (post.has("img") && guideSliders.size() < 3)
				guideSliders.add(banner(str(post, "title"), str(post, "img"), str(post, "url")));
		out.add("sliders", sliders);
		out.add("guide_sliders", guideSliders);
		out.add("hot_activities", activities);
		out.add("hot_guides", hotGuides);
		out.add("hot_archives", top(sorted(items("archives"), "downloads")));
		out.add("new_archives", top(sorted(items("archives"), "time")));
		out.add("hot_tools", top(sorted(items("tools"), "downloads")));
		out.add("new_tools", top(sorted(items("tools"), "time")));
		out.add("hot_keysprits", top(sorted(items("keysprits"), "downloads")));
		out.add("hot_cracks", top(sorted(items("cracks"), "downloads")));
		out.add("new_cracks", top(sorted(items("cracks"), "time")));
		JsonObject first = hotGames.get(0);
		out.add("open_screen", banner(str(first, "name"), str(first, "zone_image"), DETAIL_URL + "game/" + num(first, "id")));
		return out;
	}

	/** GET /api/Game/?pkg=: one game, every item in the main lists (no version is asked). */
	JsonObject gameByPackage(String pkg) {
		for (JsonObject game : gameList())
			if (pkg.equals(str(game, "pkgname")))
				return gameInfo(game, null);
		return null;
	}

	/** A game as GameInfo: channels with their list URL, each item list split into X and X_more by version. */
	JsonObject gameInfo(JsonObject game, String version) {
		JsonObject out = summary(game);
		for (String key : new String[] { "helper", "tq", "activities" })
			out.add(key, game.get(key).deepCopy());
		out.add("articles", channels(game));
		for (String kind : KINDS) {
			JsonArray main = new JsonArray();
			JsonArray more = new JsonArray();
			for (JsonObject item : items(game, kind))
				(version == null || !item.has("version") || version.equals(str(item, "version")) ? main : more).add(item);
			out.add(kind, main);
			out.add(kind + "_more", more);
		}
		return out;
	}

	/** A game's channels, each with its list URL. */
	JsonArray channels(JsonObject game) {
		JsonArray channels = new JsonArray();
		for (JsonElement e : game.getAsJsonArray("articles")) {
			JsonObject channel = e.getAsJsonObject();
			JsonObject c = new JsonObject();
			c.add("id", channel.get("id"));
			c.add("title", channel.get("title"));
			c.add("type", channel.get("type"));
			// a channel that is not a list (post, video, tq) keeps its own url
			c.addProperty("url", channel.has("url") ? str(channel, "url") : CHANNEL_URL + num(channel, "id"));
			channels.add(c);
		}
		return channels;
	}

	/** A game's own fields without its lists (the hot games and search entries). */
	JsonObject summary(JsonObject game) {
		JsonObject out = new JsonObject();
		for (Map.Entry<String, JsonElement> e : game.entrySet())
			if (e.getValue().isJsonPrimitive())
				out.add(e.getKey(), e.getValue());
		out.addProperty("detail_url", DETAIL_URL + "game/" + num(game, "id"));
		out.addProperty("gamename", str(game, "name"));
		return out;
	}

	JsonObject banner(String title, String img, String url) {
		JsonObject b = new JsonObject();
		b.addProperty("title", title);
		b.addProperty("img", img);
		b.addProperty("url", url);
		return b;
	}

	// ---- items, posts

	List<JsonObject> gameList() {
		List<JsonObject> list = new ArrayList<>();
		games.forEach(g -> list.add(g.getAsJsonObject()));
		return list;
	}

	/** Every item of one kind over the catalogue. */
	List<JsonObject> items(String kind) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject game : gameList())
			list.addAll(items(game, kind));
		return list;
	}

	/** A game's items of one kind as the app reads them: with the game's id, name and package, and a detail page. */
	List<JsonObject> items(JsonObject game, String kind) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : game.getAsJsonArray(kind)) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			item.remove("files");
			item.remove("external");
			item.remove("form");
			if (!item.has("pkgname"))
				item.addProperty("pkgname", str(game, "pkgname"));
			item.addProperty("gameid", num(game, "id"));
			item.addProperty("gamename", str(game, "name"));
			item.addProperty("gamepkgname", str(game, "pkgname"));
			if (kind.equals("keysprits"))
				item.addProperty("scriptName", str(item, "name"));
			item.addProperty("detail_url", DETAIL_URL + kind + "/" + num(item, "id"));
			list.add(item);
		}
		return list;
	}

	/** Walks the raw posts of the catalogue: game, channel, post. */
	void eachPost(Consumer<JsonObject[]> action) {
		for (JsonObject game : gameList())
			for (JsonElement c : game.getAsJsonArray("articles"))
				for (JsonElement p : c.getAsJsonObject().getAsJsonArray("posts"))
					action.accept(new JsonObject[] { game, c.getAsJsonObject(), p.getAsJsonObject() });
	}

	/** The posts of one channel (0: of all channels) as ArticleInfo, newest first. */
	List<JsonObject> posts(int channelId) {
		List<JsonObject> list = new ArrayList<>();
		eachPost(gcp -> {
			if (channelId != 0 && num(gcp[1], "id") != channelId)
				return;
			JsonObject post = gcp[2].deepCopy();
			post.remove("text");
			post.addProperty("url", POST_URL + num(post, "id"));
			post.addProperty("gamename", str(gcp[0], "name"));
			post.addProperty("weibotext", str(post, "title"));
			post.addProperty("weiboimg", str(post, "img"));
			post.addProperty("visiturl", "http://www.gamesite.example/" + num(post, "id") + ".html");
			list.add(post);
		});
		return sorted(list, "posttime");
	}

	/** ChannelJson: one page (from 1) of posts and the page count. */
	JsonObject channelPage(List<JsonObject> posts, int page, int size) {
		JsonObject out = new JsonObject();
		out.add("posts", page(posts, page - 1, size));
		out.addProperty("pages", pages(posts.size(), size));
		return out;
	}

	/** HtmlPage of the post n: its html, base URL and data. */
	JsonObject articlePage(int n) {
		JsonObject[] found = new JsonObject[1];
		eachPost(gcp -> {
			if (num(gcp[2], "id") == n)
				found[0] = gcp[2];
		});
		if (found[0] == null)
			return null;
		JsonObject post = found[0];
		JsonObject page = new JsonObject();
		page.addProperty("html", "<html><head><meta charset=\"utf-8\"></head><body><h1>" + str(post, "title")
				+ "</h1><p class=\"author\">" + str(post, "author") + " " + str(post, "posttime") + "</p><p>"
				+ str(post, "text") + "</p></body></html>");
		page.addProperty("baseURL", "http://www.gamesite.example/");
		for (String key : new String[] { "id", "title", "author", "posttime", "comment" })
			page.add(key, post.get(key));
		page.addProperty("commentsurl", "http://www.gamesite.example/comments/?n=" + n);
		page.addProperty("postcommenturl", "http://www.gamesite.example/comments/post/?n=" + n);
		page.addProperty("weiboimg", str(post, "img"));
		page.addProperty("weibotext", str(post, "title"));
		page.addProperty("visiturl", "http://www.gamesite.example/" + n + ".html");
		return page;
	}

	// ---- lists and search

	/** GamePluginJson of category cat (3 archives, 4 tools, 7 key scripts, 8 cracks) for game g (0: all), pages from 0. */
	JsonObject pluginList(Request r) {
		List<JsonObject> list = search(r.num("cat", 0), "");
		int g = r.num("g", 0);
		list.removeIf(item -> g != 0 && num(item, "gameid") != g);
		String filter = r.q("filter", "");
		if (filter.equals("new"))
			list = sorted(list, "time");
		else if (filter.equals("hot"))
			list = sorted(list, "downloads");
		int size = Math.max(1, r.num("pagesize", PAGE_SIZE));
		JsonObject out = new JsonObject();
		out.add("list", page(list, Math.max(0, r.num("page", 0)), size));
		out.addProperty("pagecount", pages(list.size(), size));
		return out;
	}

	/** Search* answers: entries of category cat holding q, a page (from 1) each, next_url while more follow. */
	JsonObject searchEntries(Request r) {
		List<JsonObject> found = search(r.num("cat", 0), r.q("q", ""));
		int page = Math.max(1, r.num("page", 1));
		JsonObject out = new JsonObject();
		out.add("entries", page(found, page - 1, SEARCH_PAGE_SIZE));
		out.addProperty("next_url", page * SEARCH_PAGE_SIZE < found.size() ? r.withPage("page", page + 1) : "");
		return out;
	}

	/** SearchGlJson of the strategy search (posts, count = page count), with the entries form too. */
	JsonObject searchStrategy(Request r) {
		List<JsonObject> found = search(2, r.q("s", ""));
		int page = Math.max(1, r.num("pages", 1));
		JsonArray posts = page(found, page - 1, SEARCH_PAGE_SIZE);
		JsonObject out = new JsonObject();
		out.add("posts", posts);
		out.addProperty("count", pages(found.size(), SEARCH_PAGE_SIZE));
		out.add("entries", posts);
		out.addProperty("next_url", page * SEARCH_PAGE_SIZE < found.size() ? r.withPage("pages", page + 1) : "");
		return out;
	}

	/**
	 * The entries of a search category whose name, title or game name holds q: 1 games, 2 guides,
	 * 3 archives, 4 plugins, 5 communities, 6 gifts, 7 key scripts, 8 cracks.
	 */
	List<JsonObject> search(int cat, String q) {
		List<JsonObject> all = new ArrayList<>();
		for (int i = 0; i < KINDS.length; i++)
			if (KIND_CATS[i] == cat)
				all = items(KINDS[i]);
		if (cat == 1)
			for (JsonObject game : gameList())
				all.add(summary(game));
		if (cat == 2)
			all = posts(0);
		for (JsonObject game : gameList()) {
			if (cat == 5)
				all.add(entry(game, str(game.getAsJsonObject("tq"), "title"), str(game.getAsJsonObject("tq"), "url")));
			if (cat == 6)
				for (JsonElement gift : game.getAsJsonArray("activities"))
					all.add(entry(game, str(gift.getAsJsonObject(), "title"), str(gift.getAsJsonObject(), "url")));
		}
		String needle = q.trim().toLowerCase();
		all.removeIf(o -> !(has(o, "name", needle) || has(o, "title", needle) || has(o, "gamename", needle)));
		return all;
	}

	JsonObject entry(JsonObject game, String title, String url) {
		JsonObject o = banner(title, str(game, "icon"), url);
		o.addProperty("gamename", str(game, "name"));
		return o;
	}

	/** Hot tags of a category: the names of the games it has entries for, most downloaded first. */
	JsonArray hotTags(int cat, int num) {
		Set<String> names = new LinkedHashSet<>();
		for (JsonObject o : search(cat, ""))
			names.add(str(o, "gamename"));
		JsonArray tags = new JsonArray();
		for (JsonObject game : sorted(gameList(), "downloads"))
			if (names.contains(str(game, "name")) && tags.size() < num)
				tags.add(str(game, "name"));
		return tags;
	}

	/** FamilyJson: one family whose nodes are the games' helper apps. */
	JsonObject helpers() {
		JsonArray nodes = new JsonArray();
		for (JsonObject game : gameList()) {
			JsonObject helper = game.getAsJsonObject("helper");
			JsonObject node = new JsonObject();
			node.add("title", helper.get("name"));
			node.add("description", helper.get("description"));
			node.add("img", helper.get("icon"));
			node.add("appURL", helper.get("url"));
			nodes.add(node);
		}
		JsonObject family = new JsonObject();
		family.addProperty("title", "游戏助手");
		family.add("nodes", nodes);
		JsonArray families = new JsonArray();
		families.add(family);
		JsonObject out = new JsonObject();
		out.add("family", families);
		return out;
	}

	/** The detail page of /detail/<kind>/<id> (kind game or an item kind). */
	String detailPage(String kindAndId) {
		String[] parts = kindAndId.split("/");
		if (parts.length < 2)
			return null;
		for (JsonObject game : gameList()) {
			List<JsonObject> list = parts[0].equals("game") ? List.of(summary(game))
					: Arrays.asList(KINDS).contains(parts[0]) ? items(game, parts[0]) : List.of();
			for (JsonObject o : list)
				if (String.valueOf(num(o, "id")).equals(parts[1]))
					return "<html><head><meta charset=\"utf-8\"><title>" + str(o, "name") + "</title></head><body><h1>"
							+ str(o, "name") + "</h1><p>" + (o.has("descript") ? str(o, "descript") : str(o, "gamename"))
							+ "</p><p>" + (o.has("author") ? str(o, "author") + " " + str(o, "time") : "") + "</p><a href=\""
							+ (o.has("url") ? str(o, "url") : str(o, "download_url")) + "\">下载</a></body></html>";
		}
		return null;
	}

	// ---- files

	/** A file that the data names: icons as PNG, apks, and archive and script zips built from the item's files. */
	Blob file(String url) throws IOException {
		if (!data.toString().contains("\"" + url + "\""))
			return null;
		if (url.endsWith(".png"))
			return new Blob("image/png", png(url));
		for (JsonObject game : gameList())
			for (String kind : KINDS)
				for (JsonElement e : game.getAsJsonArray(kind)) {
					JsonObject item = e.getAsJsonObject();
					if (url.equals(str(item, "url")) && item.has("files"))
						return new Blob("application/zip", kind.equals("archives") ? archive(game, item) : zip(files(item, "files", "")));
				}
		if (url.endsWith(".apk")) {
			Map<String, byte[]> entries = new LinkedHashMap<>();
			entries.put("assets/source.txt", url.getBytes(StandardCharsets.UTF_8));
			return new Blob("application/vnd.android.package-archive", zip(entries));
		}
		return null;
	}

	/**
	 * An archive zip. Form "tar": <name>.properties (has_external_data) and <name>.tar.gz holding
	 * data/data/<pkg>/ and data/data/.external.<pkg>/, as AppContext.restoreArchiveFiles reads.
	 * Form "folder": <name>/<pkg>/ and <name>/.external.<pkg>/, the app's own backup layout.
	 */
	byte[] archive(JsonObject game, JsonObject item) throws IOException {
		String url = str(item, "url");
		String name = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
		String pkg = item.has("pkgname") ? str(item, "pkgname") : str(game, "pkgname");
		Map<String, byte[]> entries = new LinkedHashMap<>();
		if ("folder".equals(str(item, "form"))) {
			entries.putAll(files(item, "external", name + "/.external." + pkg + "/"));
			entries.putAll(files(item, "files", name + "/" + pkg + "/"));
			return zip(entries);
		}
		Map<String, byte[]> tar = files(item, "files", "data/data/" + pkg + "/");
		tar.putAll(files(item, "external", "data/data/.external." + pkg + "/"));
		String props = "has_external_data=" + (item.has("external") ? 1 : 0) + "\npkgname=" + pkg + "\nversion=" + str(item, "version") + "\n";
		entries.put(name + ".properties", props.getBytes(StandardCharsets.UTF_8));
		entries.put(name + ".tar.gz", tarGz(tar));
		return zip(entries);
	}

	static Map<String, byte[]> files(JsonObject item, String key, String prefix) {
		Map<String, byte[]> out = new LinkedHashMap<>();
		if (item.has(key))
			for (Map.Entry<String, JsonElement> e : item.getAsJsonObject(key).entrySet())
				out.put(prefix + e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
		return out;
	}

	static byte[] zip(Map<String, byte[]> entries) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				// a fixed time, so that a file is the same bytes on every request (a resumed download joins up)
				ZipEntry entry = new ZipEntry(e.getKey());
				entry.setTime(FILE_TIME);
				zip.putNextEntry(entry);
				zip.write(e.getValue());
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** A gzipped ustar archive of the entries (plain files; parent folders are implied). */
	static byte[] tarGz(Map<String, byte[]> entries) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				byte[] h = new byte[512];
				byte[] data = e.getValue();
				put(h, 0, e.getKey());
				put(h, 100, "0000644");
				put(h, 108, "0000000");
				put(h, 116, "0000000");
				put(h, 124, String.format("%011o", data.length));
				put(h, 136, String.format("%011o", FILE_TIME / 1000));
				put(h, 148, "        ");
				h[156] = '0';
				put(h, 257, "ustar");
				put(h, 263, "00");
				int sum = 0;
				for (byte b : h)
					sum += b & 0xff;
				put(h, 148, String.format("%06o", sum));
				h[154] = 0;
				out.write(h);
				out.write(data);
				out.write(new byte[(512 - data.length % 512) % 512]);
			}
			out.write(new byte[1024]);
		}
		return bytes.toByteArray();
	}

	static void put(byte[] header, int at, String text) {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(b, 0, header, at, b.length);
	}

	/** A 64x64 PNG in a colour taken from the URL. */
	static byte[] png(String url) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = url.hashCode() & 0xffffff;
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 64; x++)
				img.setRGB(x, y, (x < 8 || y < 8 || x > 55 || y > 55) ? 0xffffff : rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- helpers

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static int num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	static boolean has(JsonObject o, String key, String needle) {
		String v = str(o, key);
		return v != null && v.toLowerCase().contains(needle);
	}

	/** Sorted by key, largest or newest first. */
	static List<JsonObject> sorted(List<JsonObject> list, String key) {
		List<JsonObject> out = new ArrayList<>(list);
		Comparator<JsonObject> order = key.equals("downloads") ? Comparator.comparingInt(o -> num(o, key))
				: Comparator.comparing(o -> String.valueOf(str(o, key)));
		out.sort(order.reversed());
		return out;
	}

	static JsonArray top(List<JsonObject> list) {
		return page(list, 0, PAGE_SIZE);
	}

	/** Page index (from 0) of a list. */
	static JsonArray page(List<JsonObject> list, int index, int size) {
		JsonArray out = new JsonArray();
		for (int i = Math.max(0, index) * size; i < list.size() && i < (Math.max(0, index) + 1) * size; i++)
			out.add(list.get(i));
		return out;
	}

	static int pages(int count, int size) {
		return (count + size - 1) / size;
	}
}
