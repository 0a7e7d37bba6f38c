package com.jalnorix.player.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the search, settings, image and share tests share: the server, the looper, lists and texts. */
final class SearchScreens {

	static void serverUp() throws Exception {
		TestServer.startWithGames(RuntimeEnvironment.getApplication());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			idle();
		}
		idle();
	}

	/** Starts the activity that the given one asked for last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
	}

	static int rowCount(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(AdapterView<?> list, int i) {
		int at = list instanceof ListView ? i + ((ListView) list).getHeaderViewsCount() : i;
		return list.getAdapter().getView(at, null, list);
	}

	static void tap(AdapterView<?> list, int i) {
		int at = list instanceof ListView ? i + ((ListView) list).getHeaderViewsCount() : i;
		list.performItemClick(row(list, i), at, at);
	}

	/** Taps the list's "load more" footer. */
	static void loadMore(ListView list) {
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	static String footer(ListView list) {
		return texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The visible texts of a view, joined by " | ". */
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

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
