/*
 * Reads and rewrites the whole backups.json on every call: each query parses the file into a fresh
 * list, and each change reads it, edits the list and writes it all back. A static lock covers the
 * read-modify-write of save and delete and is shared by every instance, so two managers on the
 * same file don't overwrite each other's edits. A missing or unreadable file reads as an empty
 * list.
 */
package com.jalnorix.player.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnorix.player.json.Backups;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The records of the local backups, newest first, kept as JSON in the app's files dir
 * (backups.json). A record is known by the path of its zip.
 */
public class BackupManager {

	private static final Object LOCK = new Object();

	private final File file;

	public BackupManager(Context context) {
		file = new File(context.getFilesDir(), "backups.json");
	}

	public List<Backups> getBackups() {
		// The lock is re-entrant, so saveBackup and deleteBackups can call this while already
		// holding it.
		synchronized (LOCK) {
			List<Backups> list = null;
			if (file.exists()) {
				try {
					Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
					try {
						list = new Gson().fromJson(reader, new TypeToken<List<Backups>>() {
						}.getType());
					} finally {
						reader.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A missing file, a parse error or a JSON null all give an empty, modifiable list.
			return list != null ? list : new ArrayList<Backups>();
		}
	}

	public List<Backups> findBackups(String pkname) {
		List<Backups> result = new ArrayList<Backups>();
		for (Backups b : getBackups()) {
			// A null pkname matches nothing and gives an empty list.
			if (pkname != null && pkname.equals(b.getPkname()))
				result.add(b);
		}
		return result;
	}

	/**
	 * Number of backups per package name.
	 */
	public Map<String, Integer> getBackupCounts() {
		Map<String, Integer> counts = new HashMap<String, Integer>();
		for (Backups b : getBackups()) {
			Integer n = counts.get(b.getPkname());
			// e.g. records for a, a and b give {a=2, b=1}; records without a package name are
			// counted under the null key.
			counts.put(b.getPkname(), n == null ? 1 : n + 1);
		}
		return counts;
	}

	/**
	 * Adds the record, or replaces the one with the same path.
	 */
	public void saveBackup(Backups backups) {
		synchronized (LOCK) {
			List<Backups> list = getBackups();
			int i = indexOf(list, backups);
			// A new record goes to the front, keeping newest first; a replaced one keeps its
			// place.
			if (i >= 0)
				list.set(i, backups);
			else
				list.add(0, backups);
			write(list);
		}
	}

	public void deleteBackup(Backups backups) {
		List<Backups> one = new ArrayList<Backups>();
		one.add(backups);
		deleteBackups(one);
	}

	public void deleteBackups(List<Backups> backups) {
		synchronized (LOCK) {
			List<Backups> list = getBackups();
			for (Backups b : backups) {
				// Records are matched by path only; ones not in the file are skipped, and the file
				// is written even when nothing was removed.
				int i = indexOf(list, b);
				if (i >= 0)
					list.remove(i);
			}
			write(list);
		}
	}

	private static int indexOf(List<Backups> list, Backups backups) {
		for (int i = 0; i < list.size(); i++) {
			String path = list.get(i).getPath();
			// A stored record with a null path never matches.
			if (path != null && path.equals(backups.getPath()))
				return i;
		}
		return -1;
	}

	private void write(List<Backups> list) {
		try {
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			try {
				new Gson().toJson(list, writer);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			// A write failure is printed and not passed on, so the caller is not told.
			e.printStackTrace();
		}
	}
}
