/*
 * Tests the floating toolbox that FloatViewService shows over a running game. startHost loads the
 * games, turns each game's switch on and builds the service from the intent AppContext started;
 * setTop then fakes the foreground task and advances time so the service reacts. overlays, button,
 * window and panel read the views added to the window manager, while touch and tool drive the
 * button and the tool grid. The service and AppContext share one handler, and the tests follow the
 * order start, set the top app, touch the button, then work the panels.
 */
package com.jalnorix.player.service;

import static com.jalnorix.player.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.AppUseManager;
import com.jalnorix.player.R;
import com.jalnorix.player.SettingActivity;
import com.jalnorix.player.SettingFloatviewActivity;
import com.jalnorix.player.SettingsStore;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.service.articlelist.FloatingButton;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.widget.FloatViewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The in-game floating toolbox: the host service with its button and window, the window's
 * panels, the key scripts, the floating-window prompt and the per-app switch screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatToolboxTest {
	static final String GAME = "com.samplegames.starfarm";
	AppContext app;

	@Before
	public void setUp() throws Exception {
		app = (AppContext) RuntimeEnvironment.getApplication();
		AppUseManager.instance = null; // bound to an earlier test's files folder
		serverUp();
	}

	/** The matched games, as the app loads them at start. */
	void loadGames() throws Exception {
		// loadAppData fills app.allApps on another path, so the wait for a non-empty list must
		// come before the switches are set.
		app.loadAppData(null);
		waitUntil(() -> !app.allApps.isEmpty());
		// Every matched game's switch is set to true, so the button can appear for whichever game
		// is put on top.
		for (AppInfo a : app.allApps)
			SettingsStore.getInstance().putBoolean("app_floatview_" + a.getPackageName(), true);
	}

	/** Starts the service AppContext asked for and returns it. */
	FloatViewService startHost() throws Exception {
		loadGames();
		// AppContext asks for the service when the games load; Robolectric only records that
		// request, so the test builds the service itself from the recorded intent.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(FloatViewService.class.getName(), started.getComponent().getClassName());
		// create then startCommand with start id 1 follows the order a real start of the service
		// would take.
		return Robolectric.buildService(FloatViewService.class, started).create().startCommand(0, 1).get();
	}

	void setTop(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".MainActivity");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		// Time is advanced after the task list changes, so the service sees the new top app before
		// the overlays are read.
		idleFor(1500);
	}

	List<View> overlays() {
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		// A copy is returned, so callers can keep walking it while the service adds or removes
		// views.
		return new ArrayList<View>(wm.getViews());
	}

	FloatingButton button() {
		for (View v : overlays())
			if (v instanceof FloatingButton)
				return (FloatingButton) v;
		return null;
	}

	View window() {
		for (View v : overlays())
			if (v.findViewById(R.id.float_mainframe) != null)
				return v;
		return null;
	}

	/** The view the window's panel area shows. */
	View panel() {
		// The panel area shows one view at a time, its first child, and that view is swapped as
		// panels change.
		return ((android.view.ViewGroup) window().findViewById(R.id.float_mainframe)).getChildAt(0);
	}

	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point and the same time make a tap, not a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}

	/** The grid position of the tool of that type (its icon). */
	int tool(AdapterView<?> grid, int type) {
		// A tool type is matched by its icon's resource name, such as selector_gametool6_ico for
		// type 6; getIdentifier gives 0 when no such drawable exists.
		int icon = app.getResources().getIdentifier("selector_gametool" + type + "_ico", "drawable", app.getPackageName());
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			android.widget.ImageView img = (android.widget.ImageView) cell.findViewById(R.id.imageViewPicture);
			if (shadowOf(img.getDrawable()).getCreatedFromResId() == icon)
				return i;
		}
		throw new AssertionError("no tool " + type);
	}

	@Test
	public void buttonFloatsOverARunningGameOnlyAndOpensTheWindow() throws Exception {
		FloatViewService service = startHost();
		// The app and the service share a single handler, the path that the panel and window
		// messages take.
		assertTrue(app.handler == service.handler);
		setTop("com.example.notagame");
		// A non-game on top gives no overlay, not even the button.
		assertTrue(overlays().isEmpty());

		setTop(GAME);
		FloatingButton button = button();
		assertNotNull(button);
		assertEquals(GAME, app.appInfo.getPackageName());
		// Showing the button for the game also records the game in appuseinfo.xml.
		assertTrue(FileUtils.readFile(app.getFilesDir() + "/appuseinfo.xml").contains(GAME));

		touch(button);
		// Touching the button swaps it for the window, so the two never show together.
		assertNull(button());
		View window = window();
		assertEquals("星际农场", text(window, R.id.float_title));
		AdapterView<?> grid = (AdapterView<?>) window.findViewById(R.id.gametool_gridView);
		assertEquals(9, grid.getAdapter().getCount());

		// leaving the game takes the window away; the switch off keeps the button away
		setTop("com.example.notagame");
		assertTrue(overlays().isEmpty());
		// With the game's switch off, putting the game on top again brings back neither the button
		// nor the window.
		SettingsStore.getInstance().putBoolean("app_floatview_" + GAME, false);
		setTop(GAME);
		assertTrue(overlays().isEmpty());
	}

	@Test
	public void windowPanelsSwitchThroughTheHostHandler() throws Exception {
		startHost();
		setTop(GAME);
		touch(button());
		AdapterView<?> grid = (AdapterView<?>) window().findViewById(R.id.gametool_gridView);

		// guides -> channel -> article
		tap(grid, tool(grid, 6));
		final ListView channels = (ListView) panel().findViewById(R.id.gonglue_listview);
		tap(channels, 0);
		final ListView posts = (ListView) panel().findViewById(R.id.gonglue_articlelist_listview);
		waitUntil(() -> rowCount(posts) > 0);
		tap(posts, 0);
		// The article panel's loadview_text carries the title of the post that was tapped.
		assertEquals("星际农场开局种什么", text(panel(), R.id.loadview_text));
		window().findViewById(R.id.float_back).performClick();
		idle();
		// float_back returns from the article to the article list, not to the tool grid.
		assertNotNull(panel().findViewById(R.id.gonglue_articlelist_listview));

		// settings lists the games with their switches
		click(window(), R.id.float_close);
		assertNull(window());
		touch(button());
		click(window(), R.id.float_setting);
		ListView settings = (ListView) panel().findViewById(R.id.listview);
		// The settings panel lists one row per matched game.
		assertEquals(app.allApps.size(), settings.getAdapter().getCount());
		click(window(), R.id.float_back);

		// plugins: the row opens its detail and the window closes back to the button (0)
		tap(grid, tool(grid, 5));
		ListView plugins = (ListView) panel().findViewById(R.id.chajian_listview);
		// This game has exactly one plugin row in the toolbox.
		assertEquals(1, plugins.getAdapter().getCount());
		tap(plugins, 0);
		// The detail is started from the application context, so it is read from the app's started
		// activities.
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals("com.jalnorix.player.CundangDetailActivity", detail.getComponent().getClassName());
		assertNull(window());
		assertNotNull(button());

		// speed-up closes the window (100) and tells the freed memory
		touch(button());
		tap(grid, tool(grid, 3));
		assertNull(window());
		assertTrue(toast().startsWith("本次优化"));

		// screenshot: the window closes first; without screencap on this host the root capture
		// fails and says so
		touch(button());
		tap(grid, tool(grid, 2));
		assertNull(window());
		waitUntil(() -> "屏幕截图失败".equals(toast()));
	}

	@Test
	public void keyScriptsRecordSaveListImportCopyAndDelete() throws Exception {
		startHost();
		setTop(GAME);
		touch(button());
		AdapterView<?> grid = (AdapterView<?>) window().findViewById(R.id.gametool_gridView);
		tap(grid, tool(grid, 7));
		// Scripts are kept in the records folder under the app's root path.
		String records = FileUtils.getRootPath() + "/records";

		// record: the window hides (321), a tap on the button stops it and asks for a name (324)
		click(panel(), R.id.floatview_imgbtn_record);
		// Recording hides the window and writes record.tmp, so both are waited for together.
		waitUntil(() -> window() == null && new File(records + "/record.tmp").exists());
		touch(button());
		EditText name = (EditText) panel().findViewById(R.id.key_script_et_script_name);
		name.setText("farm");
		click(panel(), R.id.key_script_btn_ok);
		// The name typed becomes the script's file name with .rel added, farm.rel here.
		assertTrue(new File(records + "/farm.rel").exists());
		assertNotNull(panel().findViewById(R.id.floatview_imgbtn_record));

		// a file copied in from the SD card through the browser
		FileUtils.writeFile(FileUtils.getRootPath() + "/other.rel", "x", true);
		click(panel(), R.id.floatview_imgbtn_script_import);
		ListView files = (ListView) panel().findViewById(R.id.keysprite_listview);
		// Rows are matched by their itemName text, and rows without an itemName are skipped; other
		// stays -1 if the file is not listed.
		int other = -1;
		for (int i = 0; i < files.getAdapter().getCount(); i++)
			if (files.getAdapter().getView(i, null, files).findViewById(R.id.itemName) != null
					&& "other.rel".equals(((TextView) files.getAdapter().getView(i, null, files).findViewById(R.id.itemName)).getText().toString()))
				other = i;
		tap(files, other);
		click(panel(), R.id.key_script_btn_ok);
		assertTrue(new File(records + "/other.rel").exists());

		// the list: pick one, import it, replay closes the window; delete another
		click(panel(), R.id.floatview_imgbtn_script_list);
		ListView list = (ListView) panel().findViewById(R.id.keysprite_listview);
		// Two scripts now exist: the recorded farm.rel and the imported other.rel.
		assertEquals(2, list.getAdapter().getCount());
		tap(list, 0);
		click(panel(), R.id.key_script_btn_ok);
		// The toast names the chosen script, farm.rel at row 0.
		assertTrue(toast().contains("farm.rel"));
		// Replay closes the window, so the toolbox must be opened again to reach the list.
		click(panel(), R.id.floatview_imgbtn_replay);
		assertNull(window());
		touch(button());
		tap(grid, tool(grid, 7));
		click(panel(), R.id.floatview_imgbtn_script_list);
		list = (ListView) panel().findViewById(R.id.keysprite_listview);
		tap(list, 1);
		// In the list, the cancel button deletes the picked script, which leaves one row.
		click(panel(), R.id.key_script_btn_cancel);
		assertFalse(new File(records + "/other.rel").exists());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void floatViewPromptOnV5UntilNotRemindedAgain() throws Exception {
		openHome();
		idleFor(1000);
		// With no MIUI version property set, opening home shows no float-view prompt.
		assertFalse(ShadowDialog.getLatestDialog() instanceof FloatViewDialog);

		// Overriding the MIUI version name with V5 is what makes home show the prompt.
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V5");
		openHome();
		idleFor(1000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof FloatViewDialog && dialog.isShowing());
		((CheckBox) dialog.findViewById(R.id.floatview_dialog_noremind)).setChecked(true);
		dialog.findViewById(R.id.floatview_dialog_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
		// Ticking no-remind before OK stores false, so a later home start skips the prompt.
		assertFalse(SettingsStore.getInstance().getBoolean("app_show_floatview_setting_dialog", true));

		ShadowDialog.reset();
		openHome();
		idleFor(1000);
		assertNull(ShadowDialog.getLatestDialog());
		// The prompt flag is put back to true after the check, undoing the no-remind choice.
		SettingsStore.getInstance().putBoolean("app_show_floatview_setting_dialog", true);
	}

	@Test
	public void switchScreenStoresEachGamesSwitch() throws Exception {
		loadGames();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(settings, R.id.setting_floatview);
		SettingFloatviewActivity screen = open(settings);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		assertEquals(app.allApps.size(), list.getAdapter().getCount());
		View row = row(list, 0);
		String pkg = app.allApps.get(0).getPackageName();
		assertEquals(app.allApps.get(0).getAppName(), text(row, R.id.itemName));
		CheckBox box = (CheckBox) row.findViewById(R.id.itemSwitch);
		// The switch starts checked because loadGames set every game's switch to true.
		assertTrue(box.isChecked());
		box.performClick();
		// A click stores the new value at once, and a fresh row view shows it unchecked.
		assertFalse(SettingsStore.getInstance().getBoolean("app_floatview_" + pkg, true));
		assertFalse(((CheckBox) row(list, 0).findViewById(R.id.itemSwitch)).isChecked());
	}
}
