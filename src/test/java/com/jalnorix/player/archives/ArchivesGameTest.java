/*
 * Walks through one game's archive screen. It opens the screen from the archive page, downloads an
 * archive so the row's action changes from "下载" to "使用", then restores it over the game's data
 * both under /data/data and on the SD card. The @Before step resets the game's preferences to an
 * empty map, so every restore is compared against a known start. An archive made for another
 * version goes through three checks in turn: game running, game not installed, version mismatch.
 * Each check shows its own dialog until the user confirms. A last test shows that collecting needs
 * a login first.
 */
package com.jalnorix.player.archives;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.archives.ArchivesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/** Jobs 2 and 3: one game's archive lists, downloading an archive and using it, with the checks before. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesGameTest {

	/**
	 * The game's internal data folder that restores write into; it is emptied and reseeded before
	 * each test.
	 */
	static final File DATA = new File("/data/data/" + STARFARM);
	/**
	 * The exact preferences text the full-level archive must leave behind; the comparison is on
	 * the whole string.
	 */
	static final String LEVEL_99 = "<map><int name=\"level\" value=\"99\" /><int name=\"gold\" value=\"990000\" /></map>";

	@Before
	public void gameData() throws Exception {
		// Deleting first drops whatever an earlier restore left, so the write below starts from an
		// empty save.
		delete(DATA);
		write(new File(DATA, "shared_prefs/save.xml"), "<map />");
	}

	/** Opens 星际农场's archive list from the archive page. */
	static Activity openGame(Activity home) throws Exception {
		// The archive page's first scrolled page holds the my-games list; tapping the row named
		// 星际农场 starts the game's archive activity, which open(home) then returns.
		tap((ListView) ((ViewGroup) archivePage(home).findViewById(R.id.cundang_scrolllayout)).getChildAt(0).findViewById(R.id.cundang_listview), "星际农场");
		return open(home);
	}

	/**
	 * Only row 0 is read, because every test here acts on the first archive of a list.
	 */
	static String action(ListView list) {
		return text(row(list, 0), R.id.itemAction);
	}

	static void tapAction(ListView list) {
		row(list, 0).findViewById(R.id.itemAction).performClick();
		idle();
	}

	@Test
	public void archiveOfThisVersionIsDownloadedUnpackedAndRestored() throws Exception {
		Activity game = openGame(launchHome());
		ListView thisVersion = game.findViewById(R.id.cundang_listview1);
		ListView otherVersions = game.findViewById(R.id.cundang_listview2);
		assertEquals("星际农场满级存档", text(row(thisVersion, 0), R.id.itemName));
		assertEquals("星际农场开局存档", text(row(otherVersions, 0), R.id.itemName));
		assertEquals("下载", action(thisVersion));

		tapAction(thisVersion);
		// The label turning to 使用 marks the end of download and unpacking; the .properties file
		// and the toast are checked only after that.
		waitUntil(() -> action(thisVersion).equals("使用"));
		assertTrue(sd("18touch_helpers/archive/starfarm_full/starfarm_full.properties").isFile());
		assertEquals(string(R.string.txt_usecundang), toast());

		tapAction(thisVersion);
		// The second tap on the same row now restores instead of downloading, and both the
		// internal prefs file and the external save must match.
		waitUntil(() -> string(R.string.txt_covercundangsuccess).equals(toast()));
		assertEquals(LEVEL_99, read(new File(DATA, "shared_prefs/save.xml")));
		assertEquals("level=99;gold=990000", read(sd("Android/data/" + STARFARM + "/saves/farm.dat")));
	}

	@Test
	public void archiveOfAnotherVersionIsUsedOnlyWhenInstalledNotRunningAndConfirmed() throws Exception {
		// the phone has an older 星际农场: the 2.1.0 archive is in the "other versions" list
		Context app = RuntimeEnvironment.getApplication();
		TestServer.startWithGames(app);
		PackageInfo old = app.getPackageManager().getPackageInfo(STARFARM, 0);
		// With the installed version lowered to 2.0.0, the full-level archive moves from the
		// this-version list to the other-versions list.
		old.versionName = "2.0.0";
		shadowOf(app.getPackageManager()).installPackage(old);
		Activity game = openGame(openHome());
		ListView otherVersions = game.findViewById(R.id.cundang_listview2);
		assertEquals("星际农场满级存档", text(row(otherVersions, 0), R.id.itemName));
		tapAction(otherVersions);
		waitUntil(() -> action(otherVersions).equals("使用"));

		ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo(STARFARM, 1, new String[] { STARFARM });
		// A running process with the game's package name makes the next tap stop at the
		// exit-the-game dialog.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(running));
		tapAction(otherVersions);
		assertTrue(dialogText(), dialogText().contains("请先退出'星际农场'游戏，才能覆盖存档"));
		press("确定");

		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
		// The process list is cleared first, so removing the package leaves the install-the-game
		// dialog as the only one shown.
		shadowOf(app.getPackageManager()).removePackage(STARFARM);
		tapAction(otherVersions);
		assertTrue(dialogText(), dialogText().contains("请先安装'星际农场'游戏"));
		press("确定");

		// Installed again with the old version and not running, only the version mismatch remains,
		// and 继续 goes on to overwrite.
		shadowOf(app.getPackageManager()).installPackage(old);
		tapAction(otherVersions);
		assertTrue(dialogText(), dialogText().contains("该存档与游戏版本不匹配，是否继续覆盖存档?"));
		press("继续");
		waitUntil(() -> string(R.string.txt_covercundangsuccess).equals(toast()));
		assertEquals(LEVEL_99, read(new File(DATA, "shared_prefs/save.xml")));
	}

	@Test
	public void collectingAnArchiveNeedsLogin() throws Exception {
		Activity game = openGame(launchHome());
		ListView thisVersion = game.findViewById(R.id.cundang_listview1);
		row(thisVersion, 0).findViewById(R.id.itemCollect).performClick();
		// Without a session, the collect button starts the login activity instead of collecting.
		assertEquals("com.jalnorix.player.center.CenterLoginActivity", next(game).getComponent().getClassName());

		login();
		row(thisVersion, 0).findViewById(R.id.itemCollect).performClick();
		waitUntil(() -> string(R.string.cundang_collect_succ).equals(toast()));
		// loadCollects(3) reads the collected archive back from the settings store, and its first
		// entry is compared by id.
		assertEquals(201, AppContext.getInstance().settingsStore.loadCollects(3).get(0).id);
	}
}
