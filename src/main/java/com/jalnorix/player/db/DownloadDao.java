/*
 * Stores download records in a SQLite table keyed by url, through SQLiteOpenHelper. insert adds or
 * overwrites a record as unfinished, the update methods change one column of the row with a given
 * url, and getDownloads reads either the finished or the unfinished rows back as DownloadInfo
 * objects. Every database access is synchronized on this object, so calls from several threads run
 * one at a time.
 */
package com.jalnorix.player.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnorix.player.json.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads table, one row per url. Rows read back come newest first; an unfinished row is
 * read as stopped (state 1), since no task of an earlier run is still going.
 */
public class DownloadDao extends SQLiteOpenHelper {

	private static final String TABLE = "downloads";

	public DownloadDao(Context context) {
		// Schema version 1; onCreate builds the table the first time the database is opened.
		super(context, "downloads.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// url is the primary key, so at most one row per url exists; finished holds 0 or 1.
		db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, name TEXT, pic TEXT, version TEXT,"
				+ " type INTEGER, path TEXT, total_size INTEGER, current_size INTEGER, finished INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized List<DownloadInfo> getDownloads(boolean finished) {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		// rowid DESC puts the most recently inserted rows first.
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT url, name, pic, version, type, path, total_size, current_size FROM " + TABLE
						+ " WHERE finished = ? ORDER BY rowid DESC",
				new String[] { finished ? "1" : "0" });
		try {
			while (c.moveToNext()) {
				DownloadInfo info = new DownloadInfo();
				// The column indexes follow the SELECT list above, so the two must change
				// together.
				info.setUrl(c.getString(0));
				info.setName(c.getString(1));
				info.setPic(c.getString(2));
				info.setVersion(c.getString(3));
				info.setType(c.getInt(4));
				info.setPath(c.getString(5));
				info.setTotalSize(c.getInt(6));
				info.setCurrentSize(c.getInt(7));
				// Finished rows keep downloadState 0.
				info.setIsfinish(finished);
				if (!finished)
					info.setDownloadState(1);
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Adds the download, replacing an earlier row of the same url.
	 */
	public synchronized void insert(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("url", info.getUrl());
		values.put("name", info.getName());
		values.put("pic", info.getPic());
		values.put("version", info.getVersion());
		values.put("type", info.getType());
		values.put("path", info.getPath());
		values.put("total_size", info.getTotalSize());
		values.put("current_size", info.getCurrentSize());
		// Every insert starts unfinished, so re-adding a finished url makes it unfinished again.
		values.put("finished", 0);
		// REPLACE deletes the old row and inserts a new one, which gets a new rowid and so moves
		// to the front of getDownloads.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Sizes are stored as int, so they can't exceed 2147483647.
	 */
	public void updateCurrentSize(int size, String url) {
		update("current_size", size, url);
	}

	public void updateTotalSize(int size, String url) {
		update("total_size", size, url);
	}

	public void updatePath(String path, String url) {
		ContentValues values = new ContentValues();
		values.put("path", path);
		updateRow(values, url);
	}

	public void updateFinished(boolean finished, String url) {
		// e.g. true stores 1, which getDownloads(true) then matches.
		update("finished", finished ? 1 : 0, url);
	}

	public synchronized void delete(String url) {
		getWritableDatabase().delete(TABLE, "url = ?", new String[] { url });
	}

	private void update(String column, int value, String url) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		updateRow(values, url);
	}

	private synchronized void updateRow(ContentValues values, String url) {
		// An unknown url updates no rows and raises nothing.
		getWritableDatabase().update(TABLE, values, "url = ?", new String[] { url });
	}
}
