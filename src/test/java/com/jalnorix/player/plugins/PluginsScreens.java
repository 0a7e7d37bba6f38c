/*
 * Holds the static helpers the plugin-page tests share: openPage and tabList walk the home layout
 * down to a page and one of its tab lists, assertDetail checks the intent a detail row starts, and
 * field reads private state by reflection.
 */
package com.jalnorix.player.plugins;

import static com.jalnorix.player.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.player.R;

import java.lang.reflect.Field;

/** What the plugin tests share: the home pages and their tab lists, the detail intent. */
final class PluginsScreens {

	/** Taps a left-menu item and answers the home screen's page it shows. */
	static ViewGroup openPage(Activity home, int menuId, int screen) {
		home.findViewById(menuId).performClick();
		idle();
		// The page is picked by child index, so screen must follow the layout's order; idle runs
		// first so that the page switch the click started has finished.
		return (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_scrolllayout)).getChildAt(screen);
	}

	/** The list of tab i of a page built on a chajian_scrolllayout. */
	static ListView tabList(ViewGroup page, int tab) {
		ViewGroup pages = (ViewGroup) page.findViewById(R.id.chajian_scrolllayout);
		// Each tab holds its own chajian_listview under the same id, so the id alone cannot tell
		// the tabs apart and the child index picks one.
		return (ListView) pages.getChildAt(tab).findViewById(R.id.chajian_listview);
	}

	/** The detail page an intent opens: title, url and type. */
	static void assertDetail(Intent intent, String title, String url, int type) {
		assertEquals("com.jalnorix.player.CundangDetailActivity", intent.getComponent().getClassName());
		assertEquals(title, intent.getStringExtra("title"));
		assertEquals(url, intent.getStringExtra("url"));
		// A default of -1 makes a missing type extra fail against every real type, which is 0 or
		// more.
		assertEquals(type, intent.getIntExtra("type", -1));
	}

	/** A field of an object, whatever its access. */
	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared on the runtime class itself, so a field held
		// by a superclass throws NoSuchFieldException.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
