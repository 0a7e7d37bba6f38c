package com.jalnorix.player.guides;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the guide tests share: the app started as a user starts it, the screens it opens, list rows. */
final class GuidesScreens {

	static final String POST = "http://www.gamesite.example/api/g/post/?n=";
	static final String CHANNEL = "http://portal.gamebox.example/api/guideapp/channel/?id=";

	/** The launcher activity, then the home screen it opens, with the stub server and the games; the first load done. */
	@SuppressWarnings("unchecked")
	static Activity launchHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestServer.startWithGames(app);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity start = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		Activity home = open(start);
		waitUntil(() -> !AppContext.initialized);
		return home;
	}

	/** The guide tab of the home screen (left menu), its page i (0 my, 1 hot, 2 zones) shown by its title. */
	static ViewGroup guidePage(Activity home, int i) {
		home.findViewById(R.id.sml_item_gonglue).performClick();
		idle();
		ViewGroup tab = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_scrolllayout)).getChildAt(1);
		tab.findViewById(new int[] { R.id.gonglue_headtitle1, R.id.gonglue_headtitle2, R.id.gonglue_headtitle3 }[i]).performClick();
		idle();
		return (ViewGroup) ((ViewGroup) tab.findViewById(R.id.gonglue_scrolllayout)).getChildAt(i);
	}

	/** Starts the activity that the given one started last, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (and its clock) in short steps, as a phone does, until the condition holds (at most 10 s). */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		idle();
	}

	/** Waits until the background tasks queued so far have run. */
	static void waitForTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(10, TimeUnit.SECONDS);
		idle();
	}

	/** Waits for the page the WebView is given, then starts it as a WebView does (onPageStarted). */
	static void startPage(WebView web) throws InterruptedException {
		waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl, null);
		waitUntil(() -> web.getVisibility() == View.VISIBLE);
	}

	static int rowCount(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(AdapterView<?> list, int i) {
		int at = i + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		return list.getAdapter().getView(at, null, list);
	}

	/** The rows' texts of the view id. */
	static List<String> texts(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<>();
		int n = list instanceof ListView ? rowCount((ListView) list) : list.getAdapter().getCount();
		for (int i = 0; i < n; i++)
			out.add(text(row(list, i), id));
		return out;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void tap(AdapterView<?> list, int i) {
		int at = i + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
	}

	/** Pulls the list down past its header's height and lets go (a header that takes the touch gives it up when it drags). */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (float y : new float[] { 0, 10, 400, 410, 900 })
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	/** Taps the load-more footer and answers its text. */
	static String tapFooter(ListView list) {
		TextView text = footer(list);
		text.performClick();
		return text.getText().toString();
	}

	static TextView footer(ListView list) {
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return (TextView) ((ViewGroup) footer).getChildAt(0);
	}
}
