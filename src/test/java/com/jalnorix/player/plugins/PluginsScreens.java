package com.jalnorix.player.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the plugin tests share: the app started as a user starts it, its home pages and list rows. */
final class PluginsScreens {

	/** The launcher activity, then the home screen it opens, with the stub server and the games. */
	@SuppressWarnings("unchecked")
	static Activity launchHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestServer.startWithGames(app);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity start = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		// Shown once the first load has ended: the catalogue fetch refills the home lists in place
		// on its own thread, which a layout pass at the same time would catch half done.
		ActivityController<Activity> home = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).create();
		waitUntil(() -> !AppContext.initialized);
		return home.start().postCreate(null).resume().visible().get();
	}

	/** Taps a left-menu item and answers the home screen's page it shows. */
	static ViewGroup openPage(Activity home, int menuId, int screen) {
		home.findViewById(menuId).performClick();
		idle();
		return (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_scrolllayout)).getChildAt(screen);
	}

	/** The list of tab i of a page built on a chajian_scrolllayout. */
	static ListView tabList(ViewGroup page, int tab) {
		ViewGroup pages = (ViewGroup) page.findViewById(R.id.chajian_scrolllayout);
		return (ListView) pages.getChildAt(tab).findViewById(R.id.chajian_listview);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (at most 20 s). */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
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

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The itemName of every row. */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rowCount(list); i++)
			out.add(text(row(list, i), R.id.itemName));
		return out;
	}

	/** Taps the row whose itemName is name. */
	static void tapRow(ListView list, String name) {
		int i = names(list).indexOf(name);
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
	}

	/** The detail page an intent opens: title, url and type. */
	static void assertDetail(Intent intent, String title, String url, int type) {
		assertEquals("com.jalnorix.player.CundangDetailActivity", intent.getComponent().getClassName());
		assertEquals(title, intent.getStringExtra("title"));
		assertEquals(url, intent.getStringExtra("url"));
		assertEquals(type, intent.getIntExtra("type", -1));
	}

	/** A field of an object, whatever its access. */
	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
