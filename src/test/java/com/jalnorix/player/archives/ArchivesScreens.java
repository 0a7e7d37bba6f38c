package com.jalnorix.player.archives;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.TestServer;
import com.jalnorix.player.download.DownloadManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** What the archive tests share: the app as a user starts it, its screens, dialogs and files. */
final class ArchivesScreens {

	static final String STARFARM = "com.samplegames.starfarm";
	static final String FULL_URL = "http://dl.gamebox.example/archive/starfarm_full.zip";

	/** The launcher activity, then the home screen it opens; the stub server up, the games installed, the first load done. */
	static Activity launchHome() throws Exception {
		TestServer.startWithGames(RuntimeEnvironment.getApplication());
		return launchApp();
	}

	/** The launcher activity, then the home screen it opens; the first load done. */
	static Activity launchApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DownloadManager.reset();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity home = next(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
		waitUntil(() -> !AppContext.initialized);
		return home;
	}

	/** The archive page (home page 2) as the left menu opens it. */
	static ViewGroup archivePage(Activity home) {
		home.findViewById(R.id.sml_item_cundang).performClick();
		idle();
		return (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_scrolllayout)).getChildAt(2);
	}

	/** Starts the activity that the given one asked for last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
		return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
	}

	/** Logs a new user in through the account server. */
	static void login() {
		AppContext.getInstance().settingsStore.register(AppContext.openUdid, "u" + System.nanoTime(), "secret");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (at most 15 s). */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			idle();
		}
		idle();
	}

	static int rowCount(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	static void tapRow(ListView list, int i) {
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(row(list, i), position, position);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Pulls the list down and lets it go, as a pull-to-refresh. */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] { { MotionEvent.ACTION_MOVE, 10 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } })
			list.onTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 10, e[1], 0));
	}

	/** Taps the list's "load more" footer. */
	static void loadMore(ListView list) {
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	/** The text of the list's "load more" footer. */
	static String footer(ListView list) {
		return texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The texts the dialog shows, joined by " | ". */
	static String dialogText() {
		return texts(dialog().getWindow().getDecorView());
	}

	static String texts(View view) {
		if (view instanceof TextView)
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String t = texts(((ViewGroup) view).getChildAt(i));
				if (t.length() > 0)
					out.append(out.length() > 0 ? " | " : "").append(t);
			}
		return out.toString();
	}

	/** Taps the latest dialog's button with the text. */
	static void press(String label) {
		find(dialog().getWindow().getDecorView(), label).performClick();
		idle();
	}

	static View find(View view, String label) {
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE)
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null)
					return found;
			}
		return null;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** A file on the SD card. */
	static File sd(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** A file as the server gives it. */
	static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
