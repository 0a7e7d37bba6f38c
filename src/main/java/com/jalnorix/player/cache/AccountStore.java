/*
 * Holds the session state that the rest of the app reads through AppContext. Every server call
 * starts from params, which adds the device key and the current AccessKey, so a call made after a
 * login carries the new key. Calls that log in go through accountCall, which passes a returned
 * user to setUser on success. setUser then either writes the user and the auto-login flag to
 * preferences or wipes them, and the constructor reads them back on the next start. The two
 * archive lists page through fetchPage, each with its own Paging, and a refresh counts how many
 * fetched ids are new before it replaces its list.
 */
package com.jalnorix.player.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.json.OpenLogin;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.network.ApiClient;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account store (AppContext.settingsStore): the logged-in user, the remembered login, the
 * account server's calls, the user center page URLs and the user's own (internetArchives) and
 * collected (collectList) archives. userInfo is never null: a guest has an empty AccessKey. A
 * remembered login is kept in the preferences file "user_center" and turns auto-login on.
 */
public class AccountStore {

	/** The account server's calls. */
	static final String ACCOUNT_API = "http://portal.example/api/Account/";
	/** The per-user archive calls. */
	static final String ARCHIVE_API = "http://portal.example/api/Archive/";
	/** The user center pages shown in the WebViews. */
	static final String CENTER_PAGES = "http://hub.gameportal.example/";

	/**
	 * Holds the remember flag; bind and profile calls pass it back to setUser, so the user stays
	 * remembered or not as before.
	 */
	public static class Config {
		public boolean isAutoLogin;
	}

	/** An account call's answer with the account it logged in. */
	static class Reply extends UserInfo.Message {
		/**
		 * Parsed from the reply's User field; when it is missing the reply is still returned, but
		 * no account is set.
		 */
		UserInfo User;
	}

	/** One page of an archive list; more is true while further pages exist. */
	static class ArchivePage {
		List<GameInfo.Archive> list;
		boolean more;
	}

	/** Where the paging of one archive list ("Mine" or "Collects") stands. */
	static class Paging {
		final String name;
		/**
		 * Index of the last page fetched: the first page is 0, and a load-more asks for page + 1.
		 */
		int page;
		boolean more;

		Paging(String name) {
			this.name = name;
		}
	}

	/**
	 * Replaced whole by setUser and logout, so a caller holding an earlier reference keeps the old
	 * user.
	 */
	public UserInfo userInfo = new UserInfo();
	public Config config = new Config();
	public List<GameInfo.Archive> internetArchives = new ArrayList<GameInfo.Archive>();
	public List<GameInfo.Archive> collectList = new ArrayList<GameInfo.Archive>();
	/** New items of the last refreshInternetArchives. */
	public int refreshCount;
	/** New items of the last refreshCollects. */
	public int newCount;

	/**
	 * The paging names double as archive call names, so fetchPage requests ARCHIVE_API plus "Mine"
	 * or "Collects".
	 */
	private final Paging archivePaging = new Paging("Mine");
	private final Paging collectPaging = new Paging("Collects");
	private final SharedPreferences prefs;
	private final Gson gson = new Gson();

	public AccountStore(AppContext context) {
		prefs = context.getSharedPreferences("user_center", Context.MODE_PRIVATE);
		// Only a remembered login is restored; with auto_login off, or when the stored JSON parses
		// to null, userInfo stays the empty guest.
		config.isAutoLogin = prefs.getBoolean("auto_login", false);
		String saved = prefs.getString("user", null);
		if (config.isAutoLogin && saved != null) {
			UserInfo user = gson.fromJson(saved, UserInfo.class);
			if (user != null)
				userInfo = user;
		}
	}

	// ---- account

	public UserInfo.Message login(String udid, String user, String pass, boolean remember) {
		Map<String, Object> params = params(udid);
		params.put("Nickname", user);
		params.put("Password", pass);
		// remember decides whether the new user is written to preferences for the next start.
		return accountCall("Login", params, remember);
	}

	/** Logs in with the stored AccessKey. */
	public UserInfo.Message autoLogin() {
		// A guest has no key to log in with, so a failure message with ResultCode -1 is built
		// locally and no request is sent.
		if (StringUtils.isEmpty(userInfo.AccessKey)) {
			UserInfo.Message message = new UserInfo.Message();
			message.ResultCode = -1;
			message.ResultDescripts = "请先登录";
			return message;
		}
		// Passing true keeps the user remembered after a successful auto-login.
		return accountCall("AutoLogin", params(AppContext.openUdid), true);
	}

	public UserInfo.Message openLogin(String udid, OpenLogin openLogin, boolean remember) {
		Map<String, Object> params = params(udid);
		putOpenLogin(params, openLogin);
		return accountCall("OpenLogin", params, remember);
	}

	/** Sends the profile that a third-party platform gave (nickname, gender, avatar). */
	public UserInfo.Message submitProfile(UserInfo user) {
		return profileCall("SubmitProfile", user);
	}

	/** Binds a third-party account to the logged-in one; force moves it from another account. */
	public UserInfo.Message bindAccount(OpenLogin openLogin, UserInfo user, boolean force) {
		Map<String, Object> params = params(AppContext.openUdid);
		putOpenLogin(params, openLogin);
		params.put("Force", force);
		// The remember flag stays as it was, because config.isAutoLogin is passed back in.
		return accountCall("Bind", params, config.isAutoLogin);
	}

	public UserInfo.Message register(String udid, String nick, String pass) {
		Map<String, Object> params = params(udid);
		params.put("Nickname", nick);
		params.put("Password", pass);
		return accountCall("Register", params, true);
	}

	/** True when the nickname is free; false also when the server can't be reached. */
	public Boolean checkNickname(String udid, String nick) {
		Map<String, Object> params = params(udid);
		params.put("Nickname", nick);
		UserInfo.Message message = FileUtils.parseJson(new ApiClient().post(ACCOUNT_API + "CheckNickname", params), UserInfo.Message.class);
		// A null reply, whether there was no answer or it could not be parsed, counts as taken.
		return Boolean.valueOf(message != null && message.ResultCode == 0);
	}

	public UserInfo.Message saveProfile(UserInfo user) {
		return profileCall("Profile", user);
	}

	public void uploadAvatar(File file) throws IOException {
		UserInfo.Message message = FileUtils.parseJson(new ApiClient().upload(ACCOUNT_API + "Avatar", params(AppContext.openUdid), file), UserInfo.Message.class);
		// A null reply gets a generic message; otherwise the server's ResultDescripts becomes the
		// exception message.
		if (message == null || message.ResultCode != 0)
			throw new IOException(message == null ? "avatar upload failed" : message.ResultDescripts);
	}

	/** Reads the account from the server; the stored one stays when that fails. */
	public UserInfo getUserInfo() {
		refreshUserInfo();
		return userInfo;
	}

	public boolean refreshUserInfo() {
		UserInfo user = FileUtils.parseJson(new ApiClient().post(ACCOUNT_API + "UserInfo", params(AppContext.openUdid)), UserInfo.class);
		// A reply without an AccessKey counts as failure, so a guest answer never overwrites the
		// stored user.
		if (user == null || StringUtils.isEmpty(user.AccessKey))
			return false;
		setUser(user, config.isAutoLogin);
		return true;
	}

	public void logout() {
		// The logout reply is ignored; local state is cleared even when the request fails.
		new ApiClient().post(ACCOUNT_API + "Logout", params(AppContext.openUdid));
		userInfo = new UserInfo();
		internetArchives = new ArrayList<GameInfo.Archive>();
		collectList = new ArrayList<GameInfo.Archive>();
		config.isAutoLogin = false;
		// Wipes the whole preferences file, so the next start is a guest.
		prefs.edit().clear().commit();
	}

	/** The logged-in user's id, empty for a guest. */
	public String getUserId() {
		// A guest gets "" rather than the default UserId.
		return StringUtils.isEmpty(userInfo.AccessKey) ? "" : String.valueOf(userInfo.UserId);
	}

	/** The logged-in user's key, empty for a guest. */
	public String getAccessKey() {
		// Never null, so params and page can always encode it.
		return userInfo.AccessKey == null ? "" : userInfo.AccessKey;
	}

	// ---- user center pages

	public String getHomeUrl() {
		return page("Center/Home");
	}

	public String getGameUrl() {
		return page("Center/Game");
	}

	public String getMemberUrl() {
		return page("Center/Member");
	}

	/** The page for a redirect, or the home page when there is none. */
	public String buildUrl(String redirect) {
		return StringUtils.isEmpty(redirect) ? getHomeUrl() : buildRedirectUrl(redirect);
	}

	/** Opens the redirect as the logged-in user. */
	public String buildRedirectUrl(String redirect) {
		// The redirect target is URL-encoded and appended after the udid and key query of the
		// Account/Redirect page.
		return page("Account/Redirect") + "&url=" + encode(redirect);
	}

	// ---- uploads

	/** Uploads pictures for the page's upload id; the server's JSON reply, null on failure. */
	public String uploadFiles(String id, File[] files) {
		String reply = null;
		// Each file is sent in its own request with the same g id. The first failed upload returns
		// null at once; on success only the last file's reply is returned, and an empty array
		// returns null.
		for (File file : files) {
			Map<String, Object> params = params(AppContext.openUdid);
			params.put("g", id == null ? "" : id);
			byte[] data = new ApiClient().upload(ACCOUNT_API + "Upload", params, file);
			if (data == null)
				return null;
			reply = new String(data);
		}
		return reply;
	}

	/** Uploads an archive file with its GZIP-ed description; the new archive as JSON. */
	public String upload(byte[] data, File file) {
		Map<String, Object> params = params(AppContext.openUdid);
		// The description is sent Base64-encoded on one line; null data sends an empty string.
		params.put("data", data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP));
		byte[] reply = new ApiClient().upload(ARCHIVE_API + "Upload", params, file);
		return reply == null ? null : new String(reply);
	}

	// ---- archives

	public GameInfo.Archive getArchive(int id) throws IOException {
		Map<String, Object> params = params(AppContext.openUdid);
		params.put("id", id);
		GameInfo.Archive archive = FileUtils.parseJson(new ApiClient().request(ARCHIVE_API + "Detail", params), GameInfo.Archive.class);
		if (archive == null)
			throw new IOException("no archive " + id);
		return archive;
	}

	/** The first page of the user's uploaded archives; throws when it can't be had. */
	public List<GameInfo.Archive> fetchInternetArchives(int cat) throws IOException {
		// Fetches page 0 and resets the paging, but leaves internetArchives untouched; the caller
		// gets the list instead.
		List<GameInfo.Archive> list = fetchPage(archivePaging, cat, false);
		if (list == null)
			throw new IOException("archives not loaded");
		return list;
	}

	public boolean loadMoreInternetArchives(int cat) {
		List<GameInfo.Archive> list = fetchPage(archivePaging, cat, true);
		if (list == null)
			return false;
		// Appends only, so an entry that a later page repeats is kept twice.
		internetArchives.addAll(list);
		return true;
	}

	public boolean refreshInternetArchives(int cat) {
		List<GameInfo.Archive> list = fetchPage(archivePaging, cat, false);
		if (list == null)
			return false;
		// Counted against the old list before it is replaced: old ids {5, 6} and fetched ids {4,
		// 5} give 1.
		refreshCount = countNew(internetArchives, list);
		internetArchives = list;
		return true;
	}

	public boolean hasMorePages() {
		return archivePaging.more;
	}

	public boolean deleteInternetArchive(int id) {
		return archiveCall("Delete", id, null);
	}

	/** Shares (true) or unshares one of the user's archives. */
	public boolean shareArchive(int id, boolean share) {
		return archiveCall("Share", id, share);
	}

	/** Collects (true) or drops another user's archive. */
	public boolean collectArchive(int id, boolean collect) {
		return archiveCall("Collect", id, collect);
	}

	/** The first page of the collected archives; throws when it can't be had. */
	public List<GameInfo.Archive> loadCollects(int cat) throws IOException {
		List<GameInfo.Archive> list = fetchPage(collectPaging, cat, false);
		if (list == null)
			throw new IOException("collects not loaded");
		return list;
	}

	public boolean loadMoreCollects(int cat) {
		List<GameInfo.Archive> list = fetchPage(collectPaging, cat, true);
		if (list == null)
			return false;
		collectList.addAll(list);
		return true;
	}

	public boolean refreshCollects(int cat) {
		List<GameInfo.Archive> list = fetchPage(collectPaging, cat, false);
		if (list == null)
			return false;
		// Same order as refreshInternetArchives: count first, then replace.
		newCount = countNew(collectList, list);
		collectList = list;
		return true;
	}

	public boolean hasMore() {
		return collectPaging.more;
	}

	// ---- helpers

	private Map<String, Object> params(String udid) {
		Map<String, Object> params = new HashMap<String, Object>();
		// A null udid is sent as empty; AccessKey is read at call time, so each request carries
		// the key current at that moment.
		params.put("DeviceKey", udid == null ? "" : udid);
		params.put("AccessKey", getAccessKey());
		return params;
	}

	private static void putOpenLogin(Map<String, Object> params, OpenLogin openLogin) {
		params.put("Channel", openLogin.Channel);
		params.put("ChannelId", openLogin.ChannelId);
		params.put("Token1", openLogin.Token1);
		params.put("ExpireTime", openLogin.ExpireTime);
	}

	/** A call that logs in: on ResultCode 0 its account becomes userInfo. */
	private UserInfo.Message accountCall(String name, Map<String, Object> params, boolean remember) {
		Reply reply = FileUtils.parseJson(new ApiClient().post(ACCOUNT_API + name, params), Reply.class);
		// Only a ResultCode of 0 with a User switches the account; any other reply is returned
		// untouched and the current user stays.
		if (reply != null && reply.ResultCode == 0 && reply.User != null)
			setUser(reply.User, remember);
		return reply;
	}

	private UserInfo.Message profileCall(String name, UserInfo user) {
		Map<String, Object> params = params(AppContext.openUdid);
		// user.Profile must be non-null, since every field is read from it.
		params.put("Nickname", user.Profile.Nickname);
		params.put("Email", user.Profile.Email);
		params.put("Phone", user.Profile.Phone);
		params.put("Gender", user.Profile.Gender);
		params.put("Avatar", user.Profile.Avatar);
		// These calls log in too: a returned User replaces userInfo, and the remember flag keeps
		// its current value.
		return accountCall(name, params, config.isAutoLogin);
	}

	private void setUser(UserInfo user, boolean remember) {
		userInfo = user;
		config.isAutoLogin = remember;
		// Remembering stores the user as Gson JSON with auto_login true; not remembering clears
		// the whole file, so an earlier remembered login is forgotten as well.
		if (remember)
			prefs.edit().putBoolean("auto_login", true).putString("user", gson.toJson(user)).commit();
		else
			prefs.edit().clear().commit();
	}

	/**
	 * The list's first page, or its next one; null when it can't be had, and the paging then
	 * stays where it was.
	 */
	private List<GameInfo.Archive> fetchPage(Paging paging, int cat, boolean next) {
		// A next fetch asks for the last page + 1, and any other fetch restarts at 0: after pages
		// 0 and 1, next asks for 2, and a refresh asks for 0 again.
		int page = next ? paging.page + 1 : 0;
		Map<String, Object> params = params(AppContext.openUdid);
		params.put("cat", cat);
		params.put("page", page);
		ArchivePage result = FileUtils.parseJson(new ApiClient().request(ARCHIVE_API + paging.name, params), ArchivePage.class);
		if (result == null)
			return null;
		// Paging moves only after a reply is parsed, so a failed load-more can be retried for the
		// same page.
		paging.page = page;
		paging.more = result.more;
		// A reply without a list gives an empty one, so null from this method always means
		// failure.
		return result.list != null ? result.list : new ArrayList<GameInfo.Archive>();
	}

	private boolean archiveCall(String name, int id, Boolean on) {
		Map<String, Object> params = params(AppContext.openUdid);
		params.put("id", id);
		// Delete sends no on flag; Share and Collect send true or false.
		if (on != null)
			params.put("on", on);
		UserInfo.Message message = FileUtils.parseJson(new ApiClient().post(ARCHIVE_API + name, params), UserInfo.Message.class);
		return message != null && message.ResultCode == 0;
	}

	private static int countNew(List<GameInfo.Archive> old, List<GameInfo.Archive> fresh) {
		int count = 0;
		// Scans all of old for each fresh item and compares ids; a new id that appears twice in
		// fresh is counted twice.
		for (GameInfo.Archive item : fresh) {
			boolean has = false;
			for (GameInfo.Archive o : old)
				if (o.id == item.id)
					has = true;
			if (!has)
				count++;
		}
		return count;
	}

	private String page(String path) {
		// Every page carries the device id and the key, both URL-encoded, so a change of login
		// shows only in URLs built after it.
		return CENTER_PAGES + path + "?udid=" + encode(AppContext.openUdid) + "&key=" + encode(getAccessKey());
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			// The Java platform always supports UTF-8, so the raw string comes back only in
			// theory.
			return s;
		}
	}
}
