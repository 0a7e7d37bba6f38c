/*
 * Static entry points that callers use to act on an item: toasts, browser and video intents, the
 * web center, zone and article screens, sharing through ShareHelper, and downloads through
 * DownloadManager. Every screen start goes through the private start, which adds
 * FLAG_ACTIVITY_NEW_TASK when asked or when the context is not an activity, because a start from
 * any other context needs it. The overloads without newTask pass false and rely on that context
 * test.
 */
package com.jalnorix.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.ArticleActivity;
import com.jalnorix.player.GonglueZoneActivity;
import com.jalnorix.player.SettingFamilyActivity;
import com.jalnorix.player.center.CenterWebCenterActivity;
import com.jalnorix.player.download.DownloadManager;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.json.GameInfo;

import java.io.File;
import java.util.Map;

/**
 * Toasts, and the screens, pages and downloads that items open. The newTask flag is set by the
 * floating window's callers, which start screens from outside an activity.
 */
public class ToastUtil {

	public static void showToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int resId, int duration) {
		showToast(context, context.getString(resId), duration);
	}

	/**
	 * The duration is a Toast length; a value in ms shows the short toast.
	 */
	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * Opens the page in the browser.
	 */
	public static void openUrl(Context context, String url) {
		openUrl(context, url, false);
	}

	public static void openUrl(Context context, String url, boolean newTask) {
		// Uri.parse doesn't check the url; when no app handles it, startActivity throws
		// ActivityNotFoundException to the caller.
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), newTask);
	}

	/**
	 * Opens a community page in the web center, signed in as the current user.
	 */
	public static void openCommunityPage(Context context, String url) {
		openCommunityPage(context, url, false);
	}

	public static void openCommunityPage(Context context, String url, boolean newTask) {
		Intent intent = new Intent(context, CenterWebCenterActivity.class);
		// The extras go to CenterWebCenterActivity as url_type -1, with the page in redirect_url.
		intent.putExtra("url_type", -1);
		intent.putExtra("redirect_url", url);
		start(context, intent, newTask);
	}

	/**
	 * The user center's home page.
	 */
	public static void openUserSpace(Activity activity) {
		start(activity, new Intent(activity, CenterWebCenterActivity.class), false);
	}

	public static void openFamily(Context context) {
		start(context, new Intent(context, SettingFamilyActivity.class), false);
	}

	/**
	 * Opens the game's zone.
	 */
	public static void openGame(Context context, GameInfo game) {
		// The game is handed over through the AppContext singleton rather than an extra, so it has
		// to be set before the zone screen starts, and the next call replaces it.
		AppContext.getInstance().currentGame = game;
		start(context, new Intent(context, GonglueZoneActivity.class), false);
	}

	/**
	 * Opens a zone channel that is not a list: "post" as an article, "video" in the player, "tq"
	 * as a community page.
	 */
	public static void openArticle(Context context, String type, String url) {
		// Types other than "post", "video" and "tq" open nothing.
		if ("post".equals(type)) {
			Intent intent = new Intent(context, ArticleActivity.class);
			intent.putExtra("url", url);
			start(context, intent, false);
		} else if ("video".equals(type)) {
			playVideo(context, url);
		} else if ("tq".equals(type)) {
			openCommunityPage(context, url);
		}
	}

	/**
	 * Plays the video (an m3u8 or a file url) in a video player.
	 */
	public static void playVideo(Context context, String url) {
		playVideo(context, url, false);
	}

	public static void playVideo(Context context, String url, boolean newTask) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		start(context, intent, newTask);
	}

	public static void share(Context context, ArticleInfo article) {
		ShareHelper.shareArticle(context, article);
	}

	public static void startDownload(Context context, DownloadInfo info) {
		DownloadManager.getInstance(context).addDownload(info);
	}

	/**
	 * Sends the action to the receivers registered with the context, each entry as an extra
	 * (Integers as int extras, anything else as its text).
	 */
	public static void sendBroadcast(Context context, String action, Map<String, Object> extras) {
		Intent intent = new Intent(action);
		for (Map.Entry<String, Object> entry : extras.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Integer) {
				// Example: {"id": 5, "name": 7L} puts id as an int extra and name as the text "7";
				// null values become null string extras.
				intent.putExtra(entry.getKey(), ((Integer) value).intValue());
			} else {
				intent.putExtra(entry.getKey(), value == null ? null : value.toString());
			}
		}
		context.sendBroadcast(intent);
	}

	/**
	 * Tells the open channel lists that an article was read, so they recolour its row.
	 */
	public static void notifyChannelRead(Context context) {
		// The broadcast carries no extras, so receivers only learn that a refresh is due.
		context.sendBroadcast(new Intent("com.liux.app.action.ChannelView_Refresh"));
	}

	/**
	 * The image loader's cached file of the image at the url, or null when it is not cached.
	 */
	public static String toLocalPath(String url) {
		File file = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(url);
		// A file that the cache names but no longer holds counts as not cached.
		return file == null || !file.exists() ? null : file.getAbsolutePath();
	}

	private static void start(Context context, Intent intent, boolean newTask) {
		// Example: an activity with newTask false starts the screen in its own task, while a
		// service or application context always gets NEW_TASK.
		if (newTask || !(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
