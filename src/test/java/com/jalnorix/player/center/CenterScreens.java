package com.jalnorix.player.center;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.TestServer;
import com.jalnorix.player.cache.UserInfo2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the user center tests share: the stub server, typing, waiting for the app's threads. */
class CenterScreens {

	static UserInfo2 store() {
		return AppContext.getInstance().settingsStore;
	}

	/** Starts each test: the server up, no screens of an earlier test. */
	static void server() throws Exception {
		screens.clear();
		TestServer.startWithGames(AppContext.getInstance());
	}

	/** A registered account (made through the store), logged in or not. */
	static void account(String nick, String pass, boolean loggedIn) throws Exception {
		server();
		store().register(AppContext.openUdid, nick, pass);
		if (!loggedIn)
			store().logout();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** Destroys the screens that finished, as Android does (their receivers go). */
	static void closeFinished() {
		for (ActivityController<? extends Activity> screen : new ArrayList<>(screens))
			if (screen.get().isFinishing()) {
				screen.pause().stop().destroy();
				screens.remove(screen);
			}
	}

	/** The next screen the activity started, or null. */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static Intent waitForNext(Activity a) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = next(a)) != null);
		closeFinished();
		return next[0];
	}

	static String loaded(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** A page command, as the page's link would hand it to the WebViewClient. */
	static void command(WebView web, String url) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		idle();
	}

	/** A picture file where the camera or the crop screen would have put it. */
	static File picture(String path) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
