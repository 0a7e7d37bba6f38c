/*
 * Caches one game's info, keyed by package name, in a JSON file. The constructor loads it and
 * marks the data expired when it can't be loaded or is over an hour old; callers can check
 * isExpired and call fetch, which requests fresh info, normalizes it and overwrites the file.
 * Normalizing fills absent lists, copies the game's name and package into each nested helper,
 * archive, tool and keysprite, and builds the label summaries. Data loaded from the file is not
 * normalized.
 */
package com.jalnorix.player.cache;

import android.content.Context;

import com.jalnorix.player.SettingsStore;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.json.GameInfo.Archive;
import com.jalnorix.player.json.GameInfo.Keysprite;
import com.jalnorix.player.json.GameInfo.Tool;
import com.jalnorix.player.json.HelperInfo;
import com.jalnorix.player.json.ZoneChannelInfo;
import com.jalnorix.player.util.FileNameUtils;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.network.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameInfoCache {
	private String pkgName;
	/**
	 * Overwritten in the constructor with the finished file name, which fetch also uses for the
	 * raw dump.
	 */
	private String fileNameFormat = "game_%s.xml";
	private String filePath = "";
	private GameInfo gameInfo = new GameInfo();
	/**
	 * Set only by loadFromFile; nothing here clears it.
	 */
	private boolean expired = false;

	public GameInfoCache(Context context, String pkgName) {
		this.pkgName = pkgName;

		fileNameFormat = String.format(fileNameFormat,
				FileNameUtils.toFileName(pkgName));
		filePath = context.getFilesDir().getAbsolutePath() + "/"
				+ fileNameFormat;
		loadFromFile();
	}

	private void normalize(GameInfo game) {
		if (game == null)
			return;
		// Read once and stamped onto every nested item below.
		String gamename = game.name;
		String gamepkgname = game.pkgname;
		// Missing lists become empty ones so the loops below and callers can iterate without null
		// checks.
		if (game.helper == null) {
			game.helper = new HelperInfo();
		}
		if (game.articles == null) {
			game.articles = new ArrayList<ZoneChannelInfo>();
		}
		if (game.tools == null) {
			game.tools = new ArrayList<GameInfo.Tool>();
		}
		if (game.archives == null) {
			game.archives = new ArrayList<GameInfo.Archive>();
		}
		if (game.keysprits == null) {
			game.keysprits = new ArrayList<GameInfo.Keysprite>();
		}

		if (game.tools_more == null) {
			game.tools_more = new ArrayList<GameInfo.Tool>();
		}
		if (game.archives_more == null) {
			game.archives_more = new ArrayList<GameInfo.Archive>();
		}
		if (game.keysprits_more == null) {
			game.keysprits_more = new ArrayList<GameInfo.Keysprite>();
		}
		game.helper.gamename = gamename;
		game.helper.gamepkgname = gamepkgname;

		for (Archive archive : game.archives) {
			archive.gamename = gamename;
			archive.gamepkgname = gamepkgname;

			// label1 must be non-null here. tags.length counts the tags joined so far, so at most
			// five are joined.
			boolean exist = game.label1.contains(archive.tag);
			String[] tags = game.label1.split(" \\| ");
			if (!exist && tags.length <= 4) {
				game.label1 += archive.tag + " | ";
			}
		}
		// Drops the trailing three-character " | "; e.g. "A | B | " becomes "A | B".
		if (!StringUtils.isEmpty(game.label1))
			game.label1 = game.label1.substring(0, game.label1.length() - 3);

		for (Tool tool : game.tools) {
			tool.gamename = gamename;
			tool.gamepkgname = gamepkgname;

			// Same rule as for archives: new tool tags join label2 until five are joined.
			boolean exist = game.label2.contains(tool.tag);
			String[] tags = game.label2.split(" \\| ");
			if (!exist && tags.length <= 4) {
				game.label2 += tool.tag + " | ";
			}
		}
		if (!StringUtils.isEmpty(game.label2))
			game.label2 = game.label2.substring(0, game.label2.length() - 3);

		// With several articles the first is skipped and the other titles join label3; with one,
		// its title alone becomes label3; with none, label3 is left as is.
		if (game.articles.size() > 1) {
			List<ZoneChannelInfo> newArticles = game.articles.subList(1,
					game.articles.size());
			for (ZoneChannelInfo article : newArticles) {
				boolean exist = game.label3.contains(article.title);
				String[] tags = game.label3.split(" \\| ");
				if (!exist && tags.length <= 4) {
					game.label3 += article.title + " | ";
				}
			}
			if (!StringUtils.isEmpty(game.label3))
				game.label3 = game.label3.substring(0,
						game.label3.length() - 3);
		} else if (game.articles.size() == 1) {
			game.label3 = game.articles.get(0).title;
		}
		for (Keysprite keysprit : game.keysprits) {
			keysprit.gamename = gamename;
			keysprit.gamepkgname = gamepkgname;

		}
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public boolean isExpired() {
		return expired;
	}

	public GameInfo loadFromFile() {
		if ("" == filePath)
			return gameInfo;
		// An unreadable file marks the data expired and keeps the current, initially empty,
		// GameInfo.
		GameInfo game = FileUtils.loadJson(filePath, GameInfo.class);
		if (game == null) {
			expired = true;
			return gameInfo;
		}
		gameInfo = game;
		
		File file = new File(filePath);
		if (file.exists()) {
			// A readable file is still expired once its modification time is more than 3,600,000
			// ms old.
			if (file.lastModified() + 1 * 60 * 60 * 1000 < System
					.currentTimeMillis()) {
				expired = true;
			}
		}
		return gameInfo;
	}

	public GameInfo fetch() {
		byte[] buff = null;
		GameInfo game = null;
		try {
			ApiClient apiClient = new ApiClient();
			buff = apiClient.fetchGameInfo(pkgName);
			if (buff == null)
				return gameInfo;
			// A failing dump is only logged and does not stop the parse.
			if (SettingsStore.dumpRawResponses)
				// also keep a copy of the raw response in the storage directory
				try {
					FileUtils.saveToFile(buff, FileUtils.getRootPath() + "/" + fileNameFormat);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    game = FileUtils.parseJson(buff, GameInfo.class);
			
			if (game == null)
				return gameInfo;

			// Normalized before it replaces gameInfo, so a fetched game never lacks its lists.
			normalize(game);
			gameInfo = game;
			// The raw bytes are written, so the file holds the un-normalized response.
			FileUtils.saveToFile(buff, filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return gameInfo;
	}
}
