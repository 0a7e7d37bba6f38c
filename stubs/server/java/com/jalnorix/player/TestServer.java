/*
 * Part of the stand-in for the app's servers: the helper that tests and the start command use. It
 * starts stubserver.StubServer once on a free loopback port, points the JVM's HTTP proxy at it
 * (before the app's first request), and installs the catalogue's games in Robolectric's package
 * manager, each with a launcher activity.
 */
package com.jalnorix.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnorix.player.stubserver.StubServer;

import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;

public class TestServer {

	private static StubServer server;

	/** Starts the server (once) with the data of stubs/server/data and makes it the HTTP proxy. */
	public static synchronized StubServer start() throws IOException {
		if (server == null)
			server = StubServer.start(new File(System.getProperty("stub.server.data", "stubs/server/data")));
		server.useAsProxy();
		return server;
	}

	/** start() and installGames(context). */
	public static StubServer startWithGames(Context context) throws Exception {
		StubServer s = start();
		installGames(context);
		return s;
	}

	/** Installs every catalogue game (package, version, label) with a launcher activity. */
	public static void installGames(Context context) throws Exception {
		for (JsonElement e : start().getGames()) {
			JsonObject game = e.getAsJsonObject();
			PackageInfo info = packageInfo(game.get("pkgname").getAsString());
			info.versionName = game.get("version").getAsString();
			info.setLongVersionCode(game.get("versionCode").getAsLong());
			info.applicationInfo.nonLocalizedLabel = game.get("name").getAsString();
			install(context, info);
		}
	}

	/** A package of that name, as install takes it. */
	public static PackageInfo packageInfo(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		return info;
	}

	/** Installs the package in Robolectric's package manager, with a launcher activity. */
	public static void install(Context context, PackageInfo info) {
		ShadowPackageManager packages = shadowOf(context.getPackageManager());
		packages.installPackage(info);
		ComponentName main = new ComponentName(info.packageName, info.packageName + ".MainActivity");
		packages.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
	}
}
