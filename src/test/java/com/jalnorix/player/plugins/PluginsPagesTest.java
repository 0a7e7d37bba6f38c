/*
 * Drives the home activity through its left-menu pages for plugins, cracks and key scripts, and
 * checks each tab against the rows the test server returns. Each test launches home, opens a page
 * by menu id and screen index through openPage, reads the tab lists with tabList or by list id,
 * then taps rows and checks the intent or shared state that follows. The last test uses reflection
 * to shrink the crack page's page size to one row, so that paging and the later home refresh can
 * be traced a row at a time.
 */
package com.jalnorix.player.plugins;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.plugins.PluginsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The plugin, crack and key-script pages of the home screen, reached from the left menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PluginsPagesTest {

	/**
	 * Prefix of every detail url checked here; each row appends a kind folder and an id, such as
	 * tools/301 for a plugin or cracks/521 for a crack.
	 */
	static final String DETAIL = "http://portal.gamebox.example/detail/";

	@Test
	public void pluginPageShowsMyNewestAndHotPlugins() throws Exception {
		Activity home = launchHome();
		// Screen index 3 is this page's child in home_scrolllayout, while cracks use 5 and key
		// scripts 4, so a menu id and its index must be changed together.
		ViewGroup page = openPage(home, R.id.sml_item_chajian, 3);
		assertEquals("插件", text(home, R.id.home_headtitle));

		// my plugins: the installed games with plugins, counting both lists; a row opens the game's plugins
		ListView my = tabList(page, 0);
		assertEquals(View.VISIBLE, my.getVisibility());
		assertTrue(names(my).containsAll(Arrays.asList("星际农场", "剑影传说", "方块跑酷")));
		// The row is found by name, not position, because the test does not fix the order of this
		// list.
		assertEquals("2个", text(row(my, names(my).indexOf("剑影传说")), R.id.itemCount));
		tap(my, "剑影传说");
		Intent open = next(home);
		assertEquals("com.jalnorix.player.ChajianActivity", open.getComponent().getClassName());
		// The choice is checked on AppContext's currentGame, the state this page shares with the
		// screen it opens.
		assertEquals("剑影传说", AppContext.getInstance().currentGame.name);

		// newest plugins (cat 4, newest first), pull to refresh, load more, a row opens its detail
		page.findViewById(R.id.chajian_headtitle2).performClick();
		ListView newest = tabList(page, 1);
		// The newest tab fills only after its header click, so the wait for four rows must come
		// before any names are read.
		waitUntil(() -> rowCount(newest) == 4);
		assertEquals(Arrays.asList("剑影传说掉落查询", "星际农场加速器", "方块跑酷关卡地图", "剑影传说旧版修改器"), names(newest));
		pull(newest);
		waitUntil(() -> "暂无新内容".equals(toast()));
		// loadMore is called again inside the wait because its return value, the footer text, is
		// what shows the list has ended.
		loadMore(newest);
		waitUntil(() -> "没有更多了".equals(loadMore(newest)));
		tap(newest, "星际农场加速器");
		assertDetail(next(home), "插件简介", DETAIL + "tools/301", 1);

		// hot plugins (most downloaded first); a row opens its detail
		page.findViewById(R.id.chajian_headtitle3).performClick();
		ListView hot = tabList(page, 2);
		assertEquals(View.VISIBLE, hot.getVisibility());
		// The hot tab is read at once, with no wait, so its rows must already be in place when its
		// header is clicked.
		assertEquals(Arrays.asList("剑影传说掉落查询", "星际农场加速器", "方块跑酷关卡地图", "剑影传说旧版修改器"), names(hot));
		tap(hot, "方块跑酷关卡地图");
		assertDetail(next(home), "插件简介", DETAIL + "tools/321", 1);
	}

	@Test
	public void crackPageShowsMyNewestAndHotCracks() throws Exception {
		Activity home = launchHome();
		ViewGroup page = openPage(home, R.id.sml_item_pojie, 5);
		assertEquals("破解", text(home, R.id.home_headtitle));

		// my cracks: a game's count is of its cracks (剑影传说 has two plugins, one crack)
		ListView my = tabList(page, 0);
		assertEquals(View.VISIBLE, my.getVisibility());
		// Here the game shows 1, while the plugin page shows 2 for the same game, so each page
		// counts only its own kind.
		assertEquals("1个", text(row(my, names(my).indexOf("剑影传说")), R.id.itemCount));
		tap(my, "星际农场");
		assertEquals("com.jalnorix.player.PojieActivity", next(home).getComponent().getClassName());
		assertEquals("星际农场", AppContext.getInstance().currentGame.name);

		page.findViewById(R.id.chajian_headtitle2).performClick();
		ListView newest = tabList(page, 1);
		waitUntil(() -> rowCount(newest) == 3);
		assertEquals(Arrays.asList("剑影传说无限元宝", "星际农场汉化版", "方块跑酷去广告版"), names(newest));
		tap(newest, "方块跑酷去广告版");
		// Cracks open the same detail activity as plugins, but with type 2 and the cracks folder.
		assertDetail(next(home), "汉化破解简介", DETAIL + "cracks/521", 2);

		// hot cracks are shown when there are hot cracks
		page.findViewById(R.id.chajian_headtitle3).performClick();
		ListView hot = tabList(page, 2);
		assertEquals(View.VISIBLE, hot.getVisibility());
		assertEquals(Arrays.asList("剑影传说无限元宝", "星际农场汉化版", "方块跑酷去广告版"), names(hot));
		tap(hot, "星际农场汉化版");
		assertDetail(next(home), "汉化破解简介", DETAIL + "cracks/501", 2);
	}

	@Test
	public void keyScriptPageShowsMyGamesAndHotScripts() throws Exception {
		Activity home = launchHome();
		ViewGroup page = openPage(home, R.id.sml_item_anjian, 4);
		assertEquals("按键精灵", text(home, R.id.home_headtitle));

		// my key scripts: the installed games with key scripts; a row starts the game
		ListView games = (ListView) page.findViewById(R.id.anjian_listview1);
		assertEquals(View.VISIBLE, games.getVisibility());
		assertTrue(names(games).containsAll(Arrays.asList("星际农场", "剑影传说", "方块跑酷")));
		View blade = row(games, names(games).indexOf("剑影传说"));
		assertEquals("1个", text(blade, R.id.itemCount));
		assertEquals("剑影传说自动打怪", text(blade, R.id.itemDescript));
		tap(games, "方块跑酷");
		// A tap on this list launches the game's own package rather than a screen of this app.
		assertEquals("com.samplegames.blockrun", next(home).getComponent().getPackageName());

		// hot key scripts (most downloaded first); a row opens its detail as search does
		ListView hot = (ListView) page.findViewById(R.id.anjian_listview2);
		assertEquals(View.VISIBLE, hot.getVisibility());
		assertEquals(Arrays.asList("剑影传说自动打怪", "星际农场自动收菜", "方块跑酷自动跳"), names(hot));
		tap(hot, "星际农场自动收菜");
		// Key-script details reuse the plugin title and type 1, and differ only in the keysprits
		// folder.
		assertDetail(next(home), "插件简介", DETAIL + "keysprits/401", 1);
	}

	/**
	 * Paging of the newest list, a page at a time: after a refresh the next page asked is page 1,
	 * every page stays in the list, also through the home refresh, until none remain.
	 */
	@Test
	public void newestCracksPageThroughAllPagesAndKeepThem() throws Exception {
		Activity home = launchHome();
		ViewGroup page = openPage(home, R.id.sml_item_pojie, 5);
		page.findViewById(R.id.chajian_headtitle2).performClick();
		ListView newest = tabList(page, 1);
		waitUntil(() -> rowCount(newest) == 3);
		// The path runs through home's pojiePage, its crackPage and that object's dataSource, so
		// renaming any of these fields breaks the test at run time, not at compile time.
		Object cache = field(field(field(home, "pojiePage"), "crackPage"), "dataSource");
		java.lang.reflect.Field size = cache.getClass().getDeclaredField("pageSize");
		size.setAccessible(true);
		// With pageSize at 1 each load brings one row: the pull restarts at the first row, two
		// loadMore calls add the second and third, and a fourth finds none.
		size.setInt(cache, 1);

		pull(newest);
		waitUntil(() -> rowCount(newest) == 1);
		assertEquals(Arrays.asList("剑影传说无限元宝"), names(newest));
		loadMore(newest);
		waitUntil(() -> rowCount(newest) == 2);
		loadMore(newest);
		waitUntil(() -> rowCount(newest) == 3);
		assertEquals(Arrays.asList("剑影传说无限元宝", "星际农场汉化版", "方块跑酷去广告版"), names(newest));
		loadMore(newest);
		waitUntil(() -> "没有更多了".equals(loadMore(newest)));

		// the home refresh redraws the pages from what they hold, without a fetch
		AppContext.getInstance().broadcastAction("com.liux.app.action.HomeGameListView_Refresh");
		idle();
		assertEquals(3, rowCount(newest));
	}
}
