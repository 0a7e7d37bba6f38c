/*
 * Holds what the user-center tests share: the running app's account store and the controllers of
 * every started screen. It also gives direct ways to type text, feed page commands and place
 * picture files. Screens are recorded when started, so finished ones can later go through pause,
 * stop and destroy. server() empties that record at the start of each account setup.
 */
package com.jalnorix.player.center;

import static com.jalnorix.player.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.cache.AccountStore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What the user center tests share: accounts, typing, the screens started, page commands. */
class CenterScreens {

	static AccountStore store() {
		return AppContext.getInstance().settingsStore;
	}

	/** Starts each test: the server up, no screens of an earlier test. */
	static void server() throws Exception {
		screens.clear();
		serverUp();
	}

	/** A registered account (made through the store), logged in or not. */
	static void account(String nick, String pass, boolean loggedIn) throws Exception {
		// Every call runs server() again, so a second account call clears the screen record once
		// more.
		server();
		store().register(AppContext.openUdid, nick, pass);
		if (!loggedIn)
			store().logout();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** Destroys the screens that finished, as Android does (their receivers go). */
	static void closeFinished() {
		// Iterates over a copy because entries are removed from screens inside the loop.
		for (ActivityController<? extends Activity> screen : new ArrayList<>(screens))
			if (screen.get().isFinishing()) {
				screen.pause().stop().destroy();
				screens.remove(screen);
			}
	}

	static Intent waitForNext(Activity a) throws InterruptedException {
		Intent[] next = new Intent[1];
		// A one-element array lets the lambda keep the intent it found, since a lambda cannot
		// assign a local.
		waitUntil(() -> (next[0] = next(a)) != null);
		closeFinished();
		return next[0];
	}

	static String loaded(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** A page command, as the page's link would hand it to the WebViewClient. */
	static void command(WebView web, String url) {
		// The client is called directly, as a link tap would reach it, and idle() then runs what
		// it posted.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		idle();
	}

	/** A picture file where the camera or the crop screen would have put it. */
	static File picture(String path) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		// A 300 by 200 bitmap of one colour, written as JPEG at quality 90; parent folders are
		// made first since the path may not exist yet.
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
