/*
 * Drives the app under Robolectric the way a user and the system would, and reads back what the
 * screens show. launchHome is serverUp followed by openHome, and openHome builds on start, next
 * and type together with the waiting helpers. Those helpers keep the paused main looper and
 * background threads moving together, polling static AppContext state until a condition holds.
 * Every action (click, tap, install, push) idles the looper afterwards, so posted work has run
 * before a test asserts. The row helpers all go through position(), so header rows are skipped the
 * same way for reading and for tapping.
 */
package com.jalnorix.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.download.DownloadManager;
import com.jalnorix.player.json.DownloadInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the tests of every area share: the app started as a user starts it, the main looper, list rows and texts. */
public final class Screens {

	/** The stub server up (the JVM's HTTP proxy) and the catalogue's games installed. */
	public static void serverUp() throws Exception {
		TestServer.startWithGames(RuntimeEnvironment.getApplication());
	}

	/** serverUp(), then the app as Android starts it (openHome). */
	public static <T extends Activity> T launchHome() throws Exception {
		// The server comes first so that the requests the app makes while it launches reach it.
		serverUp();
		return openHome();
	}

	/** The launcher activity, then the home screen it opens; returns once the first load has ended. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// what an earlier test left: its downloads and the answers its threads posted
		DownloadManager.reset();
		// Running the looper now delivers those posted answers before any of this test's screens
		// exist.
		idle();
		// Cleared so that next() below returns the intent the launcher starts, not one left queued
		// by an earlier start.
		shadowOf(app).clearNextStartedActivities();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher activity goes through its whole setup, and the intent it starts is taken as
		// the home screen, so the launcher must start an activity during setup.
		Intent next = next(start(intent));
		// Shown once the first load has ended: the catalogue fetch and the pages' tasks refill the
		// home lists in place on their own threads, which a layout pass at the same time would
		// catch half done.
		ActivityController<Activity> home = Robolectric.buildActivity(type(next), next).create();
		// Only create has run at this point, so no layout pass happens while the flag is still
		// set; waitUntil keeps the clock moving so the load's delayed posts come due.
		waitUntil(() -> !AppContext.initialized);
		// Then the tasks the load queued, and their results posted to the main thread.
		waitForTasks();
		// The rest of the lifecycle; visible() attaches the window, so the returned activity has
		// been laid out.
		return (T) home.start().postCreate(null).resume().visible().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> type(Intent intent) throws ClassNotFoundException {
		// Requires an explicit component, which a launch intent from the package manager has.
		return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
	}

	/** Starts the activity of the intent as Android does. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		// setup() runs create, start, postCreate, resume and visible in order.
		return (T) Robolectric.buildActivity(type(intent), intent).setup().get();
	}

	/** Starts the activity that the given one asked for last. */
	public static <T extends Activity> T open(Activity from) throws Exception {
		return start(next(from));
	}

	/** The next activity intent started (by any screen), or null. */
	public static Intent next(Activity activity) {
		// Robolectric removes the intent from the queue it returns, so two calls give two
		// successive starts.
		return shadowOf(activity).getNextStartedActivity();
	}

	public static void idle() {
		// Runs every main-looper task that is due now, without advancing the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run ms (delayed tasks, animations). */
	public static void idleFor(long ms) {
		// Advances the looper's clock by ms and runs each task that comes due along the way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits until the background tasks (AsyncTask) queued so far have run, and their answers. */
	public static void waitForTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs its tasks one at a time in order, so this countdown runs only
		// after every task queued before it; AsyncTask.execute() queues tasks here.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue("timed out", done.await(20, TimeUnit.SECONDS));
		// The tasks' results are posted to the main looper and run here.
		idle();
	}

	/** Runs the main looper, its clock going with the time as on a phone, until the condition holds (fails after 20 s). */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// The deadline is on the wall clock, because background threads work in real time.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Real time for background threads to progress, then the same 20 ms on the looper's
			// clock, so delayed posts come due at the pace they would on a phone.
			Thread.sleep(20);
			idleFor(20);
		}
		idle();
	}

	public static void click(View root, int id) {
		root.findViewById(id).performClick();
		// performClick runs the listener at once; idle then runs whatever the listener posted.
		idle();
	}

	public static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Installs a package (with a launcher activity) as the system does, and says so. */
	public static void install(String pkg) {
		Application app = RuntimeEnvironment.getApplication();
		TestServer.install(app, TestServer.packageInfo(pkg));
		// After the shadow package manager knows the package, the PACKAGE_ADDED broadcast with a
		// package: URI lets the app's receivers react; idle delivers it.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		idle();
	}

	/** Waits until the download of the url has ended, and answers it. */
	public static DownloadInfo downloaded(String url) throws InterruptedException {
		// A one-element array, because the lambda cannot assign a local; the condition stores the
		// match as it tests for it.
		DownloadInfo[] done = new DownloadInfo[1];
		waitUntil(() -> (done[0] = AppContext.archivedDownloads.stream().filter(d -> url.equals(d.getUrl())).findFirst().orElse(null)) != null);
		return done[0];
	}

	/** Registers a new user through the account server, which logs it in. */
	public static void login() {
		// nanoTime gives each call a new user name, so repeated logins within a run never register
		// the same name twice.
		AppContext.getInstance().settingsStore.register(AppContext.openUdid, "u" + System.nanoTime(), "secret");
	}

	/** The push service's message to the app's receiver. */
	public static void push(String payload) {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage makes the broadcast explicit, so only the app's own receivers get the payload
		// extra.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.MESSAGE").setPackage(app.getPackageName()).putExtra("payload", payload));
		idle();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The visible texts of a view, joined by " | ". */
	public static String texts(View view) {
		if (view instanceof TextView)
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String t = texts(((ViewGroup) view).getChildAt(i));
				// Empty parts are skipped so separators never double: title "A", a hidden label
				// and description "B" give "A | B".
				if (t.length() > 0)
					out.append(out.length() > 0 ? " | " : "").append(t);
			}
		return out.toString();
	}

	/** The text of view id in each row. */
	public static List<String> texts(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<>();
		// Other adapter views have no header or footer rows, so the adapter's count is used as it
		// is.
		int n = list instanceof ListView ? rowCount((ListView) list) : list.getAdapter().getCount();
		for (int i = 0; i < n; i++)
			out.add(text(row(list, i), id));
		return out;
	}

	/** The rows' itemName texts. */
	public static List<String> names(AdapterView<?> list) {
		return texts(list, R.id.itemName);
	}

	/** The rows of a list, without its header and footer rows. */
	public static int rowCount(ListView list) {
		// A ListView with headers or footers wraps its adapter, and the wrapper counts those rows
		// too: 2 headers, 10 items and 1 footer give 13 - 2 - 1 = 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Row i (after the header rows) as the list's adapter makes it. */
	public static View row(AdapterView<?> list, int i) {
		// A null convertView makes the adapter build a new view bound to that position; the
		// children the list shows on screen are not touched.
		return list.getAdapter().getView(position(list, i), null, list);
	}

	private static int position(AdapterView<?> list, int i) {
		// With one header row, row 0 is adapter position 1.
		return i + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
	}

	/** Taps row i. */
	public static void tap(AdapterView<?> list, int i) {
		int at = position(list, i);
		// Passes the adapter position and its item id to the OnItemClickListener, as a real tap
		// would.
		list.performItemClick(row(list, i), at, list.getAdapter().getItemId(at));
		idle();
	}

	/** Taps the row of that itemName. */
	public static void tap(AdapterView<?> list, String name) {
		// Taps the first row whose itemName text equals name.
		tap(list, names(list).indexOf(name));
	}

	/** Pulls the list down past its header's height and lets go (a header that takes the touch gives it up when it drags). */
	public static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// Every event shares time t. The small first step, from 0 to 10, lets a view that took the
		// down see a drag begin; the moves to 400 and 900 carry the pull well past the header.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (float y : new float[] { 0, 10, 400, 410, 900 })
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		// No idle here: the caller runs the looper for whatever the release posts.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	private static TextView footerText(ListView list) {
		// The footer is the wrapped adapter's last position, for which the adapter hands back the
		// footer view itself; its first child is taken to be the TextView.
		return (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	/** The text of the list's load-more footer. */
	public static String footer(ListView list) {
		return footerText(list).getText().toString();
	}

	/** Taps the load-more footer and answers its text then. */
	public static String loadMore(ListView list) {
		TextView text = footerText(list);
		// The text is read right after the click and before any idle, so it shows only what the
		// click changed synchronously.
		text.performClick();
		return text.getText().toString();
	}
}
