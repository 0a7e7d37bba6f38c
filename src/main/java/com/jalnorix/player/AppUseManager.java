/*
 * Records the last time each app package was used and uses those times to order game lists. The
 * records are read from a JSON file in the app's files directory when the shared instance is
 * built. recordUse updates or appends one entry and rewrites the whole file. sortByUsage first
 * prunes records for packages not in the given list, then copies each record's time onto its game
 * and sorts.
 */
package com.jalnorix.player;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.AppUseInfo;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有应用的使用记录，以便于排序使用习惯
 */
public class AppUseManager {

	protected ArrayList<AppUseInfo> records = new ArrayList<AppUseInfo>();
	private String fileName = "appuseinfo.xml";
	private String filePath = "";

	/**
	 * Set by the first getInstance call, so the file path comes from that call's context and later
	 * contexts are ignored.
	 */
	public static AppUseManager instance = null;

	public AppUseManager(Context context) {
		filePath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
		load();
	}

	public static AppUseManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppUseManager(context);
		}
		return instance;
	}

	private boolean load() {
		if ("" == filePath)
			return false;
		ArrayList<AppUseInfo> loaded = (ArrayList<AppUseInfo>) FileUtils.loadJson(filePath,
				new AppUseInfoListType(this).getType());
		// A null result from loadJson leaves the current records untouched and reports false.
		if (loaded == null)
			return false;
		records.clear();
		records.addAll(loaded);
		return true;
	}

	public void recordUse(AppInfo app) {
		AppUseInfo aui = null;
		for (AppUseInfo ai : records) {
			// Matching is a linear scan by package name; the first match is updated and no new
			// entry is added.
			if (ai.pkgname.equals(app.getPackageName())) {
				aui = ai;
				break;
			}
		}
		if (aui != null) {
			aui.lasttime = System.currentTimeMillis();
		} else {
			aui = new AppUseInfo();
			aui.name = app.getAppName();
			aui.pkgname = app.getPackageName();
			aui.version = app.getAppVersion();
			aui.lasttime = System.currentTimeMillis();
			records.add(aui);
		}
		com.google.gson.Gson gson = new com.google.gson.Gson();
		byte[] data = gson.toJson(records).getBytes();
		// Writes the whole list, so any earlier in-memory removals by removeMissing reach the file
		// only at this point.
		FileUtils.saveToFile(data, filePath);
	}

	public void removeMissing(List<GameInfo> lastapps) {
		List<AppUseInfo> removed = new ArrayList<AppUseInfo>();
		for (AppUseInfo ai : records) {
			boolean found = false;
			for (GameInfo app : lastapps) {
				if (ai.pkgname.equals(app.pkgname)) {
					found = true;
					break;
				}
			}
			if (!found) {
				removed.add(ai);
			}
		}
		// Only memory changes here; the file keeps the removed entries until recordUse next writes
		// it.
		records.removeAll(removed);
	}

	@SuppressLint("UseValueOf")
	public void sortByUsage(List<GameInfo> games) {
		if (records.size() == 0 || games.size() == 0)
			return;
		// Example: with records for A and B and games B and C, A is dropped, game B receives B's
		// time and C keeps the lasttime it already had.
		removeMissing(games);
		for (GameInfo game : games) {
			for (AppUseInfo aui : records) {
				if (aui.pkgname.equals(game.pkgname)) {
					game.lasttime = aui.lasttime;
					break;
				}
			}
		}
		java.util.Collections.sort(games, new GameLastTimeComparator(this));
	}

}
