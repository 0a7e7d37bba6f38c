/*
 * Robolectric tests that start the app by its launcher path against a local stub server and check
 * the home screen. They cover page contents, both sliding menus, the header buttons, Back
 * handling, push links, and how loading ends when catalogue requests stall or fail. TestServer
 * starts once for the class; tests that point http.proxyPort elsewhere start it again in a finally
 * block so later tests find it. Work that runs on background threads is awaited by polling with
 * waitUntil.
 */
package com.jalnorix.player;

import static com.jalnorix.player.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.cache.AccountStore;
import com.jalnorix.player.center.CenterLoginActivity;
import com.jalnorix.player.center.CenterWebCenterActivity;
import com.jalnorix.player.center.chat.ChatroomActivity;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.service.FloatViewService;
import com.jalnorix.player.widget.ScrollLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app as Android starts it (launcher intent, AppStart, HomeActivity) with the stub server up
 * and the catalogue's games installed: the home screen, its menus, Back and push links.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void startSetsUpTheAppAndFillsEveryPageFromTheServer() throws Exception {
		HomeActivity home = launchHome();
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("default", AppContext.umengChannel);
		assertFalse(AppContext.openUdid.isEmpty());
		// Start-up must have started the floating view service, and it must be the next started
		// service.
		assertEquals(FloatViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// the installed games were posted and all three matched
		assertEquals(3, AppContext.getInstance().allApps.size());
		assertEquals("本地游戏(3)", text(home, R.id.home_headtitle2));
		assertEquals(3, rows(home.homeGamePage.gameView.listView));
		assertEquals("启动游戏", text(home, R.id.launch_single));
		// Each of the four home lists holds at least one row.
		for (int id : new int[] { R.id.homepage_listview1, R.id.homepage_listview2, R.id.homepage_listview3, R.id.homepage_listview4 })
			assertTrue(rows(home.findViewById(id)) > 0);
		ScrollLayout pages = (ScrollLayout) home.findViewById(R.id.home_scrolllayout);
		// Pages 1 to 5 of the main pager each show at least one row.
		for (int i = 1; i < 6; i++)
			assertTrue("page " + i, rows(pages.getChildAt(i)) > 0);
	}

	@Test
	public void leftMenuSwitchesPagesOpensLinksAndMarksChatNews() throws Exception {
		HomeActivity home = launchHome();
		ScrollLayout pages = (ScrollLayout) home.findViewById(R.id.home_scrolllayout);
		int[] items = { R.id.sml_item_gonglue, R.id.sml_item_cundang, R.id.sml_item_chajian, R.id.sml_item_anjian, R.id.sml_item_pojie, R.id.sml_item_home };
		int[] titles = { R.string.homepage_title_02, R.string.homepage_title_03, R.string.homepage_title_04, R.string.homepage_title_06, R.string.homepage_title_07, R.string.app_name };
		// Item i selects page i+1, and the last item, home, wraps to page 0 as (5 + 1) % 6 = 0;
		// the pager's offset is that page times its width.
		for (int i = 0; i < items.length; i++) {
			click(home, items[i]);
			assertEquals(home.getString(titles[i]), text(home, R.id.home_headtitle));
			assertEquals((i + 1) % 6 * pages.getWidth(), pages.getScrollX());
		}
		// Features not yet open only show a toast and leave the pager on page 0, where the home
		// item put it.
		for (int id : new int[] { R.id.sml_item_data, R.id.sml_item_meinv, R.id.sml_item_fujin }) {
			click(home, id);
			assertEquals("即将开放该功能", toast());
			assertEquals(0, pages.getScrollX());
		}
		click(home, R.id.sml_item_libao);
		assertEquals("http://portal.example/Activity", next(home).getDataString());
		click(home, R.id.sml_item_shequ);
		assertEquals("http://portal.example/Forum", next(home).getDataString());
		click(home, R.id.sml_head_setting);
		assertEquals(SettingActivity.class.getName(), next(home).getComponent().getClassName());
		// the rooms came from the server at start: chat opens the first one
		click(home, R.id.sml_item_liaotian);
		assertEquals(ChatroomActivity.class.getName(), next(home).getComponent().getClassName());

		// the next start of the process finds the room stored and joins it; a push about it marks chat
		AppContext.getInstance().onCreate();
		home = openHome();
		assertEquals(View.GONE, home.findViewById(R.id.sml_item_liaotian_msg).getVisibility());
		// A push naming the stored room's ID must show both chat badges.
		push("chatroom:" + AppContext.getInstance().chatroomInfo.ID);
		assertEquals(View.VISIBLE, home.findViewById(R.id.sml_item_liaotian_msg).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.sml_item_liaotian_msg_top).getVisibility());
	}

	@Test
	public void rightMenuShowsTheGuestThenTheUserAsTheServerHasIt() throws Exception {
		HomeActivity home = launchHome();
		// With no account the login block shows and the info block is hidden.
		assertEquals(View.VISIBLE, home.findViewById(R.id.smr_v_user_space_login).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.smr_v_user_space_info).getVisibility());
		click(home, R.id.smr_iv_user_space_login);
		assertEquals(CenterLoginActivity.class.getName(), next(home).getComponent().getClassName());
		click(home, R.id.sm_user_fatie);
		assertEquals(CenterLoginActivity.class.getName(), next(home).getComponent().getClassName());
		click(home, R.id.sm_user_download);
		assertEquals(SettingDownloadActivity.class.getName(), next(home).getComponent().getClassName());

		// an account registered elsewhere; back on the home screen the panel shows it
		AccountStore account = AppContext.getInstance().settingsStore;
		// A ResultCode of 0 is expected from the registration.
		assertEquals(0, account.register(AppContext.openUdid, "阿星", "secret").ResultCode);
		resume(home);
		assertEquals(View.VISIBLE, home.findViewById(R.id.smr_v_user_space_info).getVisibility());
		assertEquals("阿星", text(home, R.id.smr_tv_user_space_name));
		assertEquals("LV 1", text(home, R.id.smr_tv_user_space_lv));
		assertEquals("0", text(home, R.id.smr_tv_user_space_point));
		assertEquals("0", text(home, R.id.smr_tv_user_space_coin));
		assertEquals(View.VISIBLE, home.findViewById(R.id.smr_civ_user_checkin).getVisibility());
		// The avatar loads asynchronously, so the test polls until it is a bitmap.
		waitUntil(() -> ((ImageView) home.findViewById(R.id.smr_civ_user_avatar)).getDrawable() instanceof BitmapDrawable);
		click(home, R.id.sm_user_fatie);
		assertEquals("http://portal.example/Forum/Posts?u=" + account.userInfo.UserId, next(home).getDataString());

		// the user checks in on the site once the return's fetch has ended; the next return fetches the account again
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof HomeUserInfoThread));
		HttpURLConnection checkin = (HttpURLConnection) new URL("http://portal.example/Account/Checkin?key=" + account.userInfo.AccessKey).openConnection();
		checkin.getInputStream().close();
		resume(home);
		// After the check-in the points read 5 and the check-in button is hidden.
		waitUntil(() -> "5".equals(text(home, R.id.smr_tv_user_space_point)));
		assertEquals(View.GONE, home.findViewById(R.id.smr_civ_user_checkin).getVisibility());
	}

	@Test
	public void homePageToolsAndLocalGamesOpenWhatTheyShow() throws Exception {
		HomeActivity home = launchHome();
		GameRepository repo = AppContext.getInstance().cacheManager;
		// Three sliders, with the first one's title shown as the banner title.
		assertEquals(3, repo.getSliders().size());
		assertEquals(repo.getSliders().get(0).title, text(home, R.id.bannerview_viewflowtitle));
		click(home, R.id.launch_single);
		assertEquals(repo.getGamesJson().game.pkgname, next(home).getComponent().getPackageName());
		int id = repo.getGamesJson().game.id;
		click(home, R.id.home_tabbutton_gift);
		assertEquals("http://portal.example/Activity/Game/" + id, next(home).getDataString());
		click(home, R.id.home_tabbutton_time);
		assertEquals("http://portal.example/Schedule/Game/" + id, next(home).getDataString());
		click(home, R.id.home_tabbutton_bbs);
		assertEquals("http://portal.example/Forum/" + id, next(home).getDataString());

		tap((ListView) home.findViewById(R.id.homepage_listview1), 0);
		assertEquals(repo.getHotActivities().get(0).url, next(home).getDataString());
		String[] titles = { "插件简介", "存档简介", "汉化破解简介" };
		String[] urls = { repo.getNewTools().get(0).detail_url, repo.getNewArchives().get(0).detail_url, repo.getNewCracks().get(0).detail_url };
		int[] lists = { R.id.homepage_listview2, R.id.homepage_listview3, R.id.homepage_listview4 };
		// Expected type extras for the three lists, in list order.
		int[] types = { 1, 0, 2 };
		for (int i = 0; i < 3; i++) {
			tap((ListView) home.findViewById(lists[i]), 0);
			Intent detail = next(home);
			assertEquals(CundangDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(titles[i], detail.getStringExtra("title"));
			assertEquals(urls[i], detail.getStringExtra("url"));
			assertEquals(types[i], detail.getIntExtra("type", -1));
		}

		click(home, R.id.home_headtitle2);
		// Lets the tab switch settle before the text color is read.
		idleFor(500);
		assertEquals(home.getResources().getColor(R.color.tagview_title_selector), ((TextView) home.findViewById(R.id.home_headtitle2)).getCurrentTextColor());
		// A local game row's text starts with the game's name before " | ".
		assertEquals(repo.getMainGames().get(0).name, texts(row(home.homeGamePage.gameView.listView, 0)).split(" \\| ")[0]);
	}

	@Test
	public void headerOpensBothMenusAndSearch() throws Exception {
		HomeActivity home = launchHome();
		click(home, R.id.home_headmenu);
		idleFor(500);
		assertTrue(home.findViewById(R.id.sml_item_home).isShown());
		home.slidingMenu.showContent(false);
		click(home, R.id.home_headuser);
		idleFor(500);
		assertTrue(home.findViewById(R.id.smr_v_user_space_login).isShown());
		assertFalse(home.findViewById(R.id.sml_item_home).isShown());
		home.slidingMenu.showContent(false);
		click(home, R.id.home_headsearch);
		assertEquals(SearchActivity.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void backClosesTheMenuThenShowsTheExitPanelThenLeaves() throws Exception {
		HomeActivity home = launchHome();
		click(home, R.id.home_headmenu);
		// The first Back only closes the open menu, without the exit panel; the second shows the
		// panel.
		home.onBackPressed();
		assertFalse(home.slidingMenu.isMenuShowing());
		assertFalse(home.popupPanel.isAdVisible());
		home.onBackPressed();
		assertTrue(home.popupPanel.isAdVisible());
		String[] open = { AppContext.getInstance().cacheManager.getOpenScreen().title, AppContext.getInstance().cacheManager.getOpenScreen().url };
		assertEquals(open[0], home.popupPanel.adTitle.getText().toString());
		// its picture opens the open screen's link; the left menu's ad area shows the panel again
		home.popupPanel.adImage.performClick();
		assertEquals(open[1], next(home).getDataString());
		assertFalse(home.popupPanel.isAdVisible());
		click(home, R.id.home_headmenu);
		click(home, R.id.sml_ll_ad);
		assertFalse(home.slidingMenu.isMenuShowing());
		assertTrue(home.popupPanel.isAdVisible());
		assertFalse(home.isFinishing());
		// A queued download must be cleared when the app is left.
		AppContext.waitingList.add(new DownloadInfo());
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertTrue(AppContext.waitingList.isEmpty());
	}

	@Test
	public void aTappedPushOpensItsLink() throws Exception {
		// link, activity (null: a plain view intent), extra (null: the data), what it opens
		String[][] cases = {
				{ "http://www.gamesite.example/1001.html", ArticleActivity.class.getName(), "url", "http://www.gamesite.example/api/g/post/?n=1001" },
				{ "http://bbs.gamesite.example/thread/7", CenterWebCenterActivity.class.getName(), "redirect_url", "http://bbs.gamesite.example/thread/7" },
				{ "http://v.youku.com/v_show/id_XNz.html", null, null, "http://v.youku.com/player/getRealM3U8/vid/XNz/type/mp4/v.m3u8" },
				{ "http://portal.example/Schedule", null, null, "http://portal.example/Schedule" } };
		// Each link is pushed URL-encoded, then the home launch must open the expected activity or
		// a plain view intent.
		for (String[] c : cases) {
			push(URLEncoder.encode(c[0], "utf-8"));
			Intent opened = next(launchHome());
			// For plain view intents both sides are null, so only the data string is compared.
			assertEquals(c[1], c[1] == null ? null : opened.getComponent().getClassName());
			assertEquals(c[3], c[2] == null ? opened.getDataString() : opened.getStringExtra(c[2]));
		}
	}

	@Test
	public void homeTurnedWhileTheCatalogueLoadsStillShowsTheStoredGamesWhenTheLoadsFail() throws Exception {
		HomeActivity home = launchHome();
		String shown = texts(row((ListView) home.findViewById(R.id.cundang_listview), 0));
		// the next start, whose server holds every request; the home screen is turned (made again)
		// before the catalogue has come, so the catalogue is asked for twice
		List<Socket> held = new CopyOnWriteArrayList<>(), catalogue = new CopyOnWriteArrayList<>();
		ServerSocket server = new ServerSocket(0);
		new Thread(() -> {
			try {
				while (true) {
					Socket s = server.accept();
					held.add(s);
					// Reads only the request line and never answers.
					if (new BufferedReader(new InputStreamReader(s.getInputStream())).readLine().contains("/api/Box/"))
						catalogue.add(s);
				}
			} catch (Exception e) {
				// the server is closed
			}
		}).start();
		// Points the HTTP proxy port at this server, so the app's requests arrive here.
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
		try {
			AppContext.getInstance().onCreate();
			ActivityController<HomeActivity> turned = Robolectric.buildActivity(HomeActivity.class).setup();
			// Recreating makes a second activity, which asks for the catalogue again, so two
			// catalogue requests wait.
			turned.recreate();
			waitUntil(() -> catalogue.size() == 2);
			// the connection drops: the first load ends with the stored games, then the second
			catalogue.get(0).close();
			// Waits until the failed loads have left AppContext.initialized false.
			waitUntil(() -> !AppContext.initialized);
			server.close();
			for (Socket s : held)
				s.close();
			// Once AppListSaveThread ends, the three stored games must remain and the recreated
			// screen's first row must match the one shown before.
			waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof AppListSaveThread));
			assertEquals(3, AppContext.getInstance().allApps.size());
			assertEquals(shown, texts(row((ListView) turned.get().findViewById(R.id.cundang_listview), 0)));
		} finally {
			// Closed again in case an assertion failed earlier; TestServer is started again for
			// the tests that follow.
			server.close();
			TestServer.start();
		}
	}

	@Test
	public void anUnreachableCatalogueStillEndsTheLoading() throws Exception {
		TestServer.installGames(RuntimeEnvironment.getApplication());
		// A port that was just closed has no listener, so connections to it are refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			HomeActivity home = openHome();
			// The failed catalogue leaves initialized false, no game found and a count of 0.
			assertFalse(AppContext.initialized);
			assertEquals("没有找到游戏", home.homeGamePage.gameView.loadMsg.getText().toString());
			assertEquals("没有安装游戏", text(home, R.id.launch_single));
			assertEquals("本地游戏(0)", text(home, R.id.home_headtitle2));
		} finally {
			TestServer.start();
		}
	}

	@Test
	public void gamesLoadedAgainAfterTheyWereRemovedSayNoneOnEachPage() throws Exception {
		HomeActivity home = launchHome();
		// Removes the three installed games, then reloads the channel list.
		for (String pkg : new String[] { "com.samplegames.starfarm", "com.samplegames.bladelegend", "com.samplegames.blockrun" })
			shadowOf(home.getPackageManager()).deletePackage(pkg);
		AppContext.getInstance().loadChannelList();
		// The game list hides once the reload finds no games.
		waitUntil(() -> home.homeGamePage.gameView.listView.getVisibility() == View.GONE);
		ViewGroup pages = (ViewGroup) home.findViewById(R.id.home_scrolllayout);
		// The first view of each page: the home page, then the first inner page of pages 1, 5 and
		// 2.
		View[] shown = { pages.getChildAt(0), ((ViewGroup) pages.getChildAt(1).findViewById(R.id.gonglue_scrolllayout)).getChildAt(0),
				((ViewGroup) pages.getChildAt(5).findViewById(R.id.chajian_scrolllayout)).getChildAt(0),
				((ViewGroup) pages.getChildAt(2).findViewById(R.id.cundang_scrolllayout)).getChildAt(0) };
		String[] messages = { "没有找到游戏", "没有匹配到手机游戏对应的游戏攻略", "没有匹配到手机游戏对应的汉化破解", "没有匹配到手机游戏对应的游戏存档" };
		for (int i = 0; i < 4; i++) {
			// Each view must show its loadview with its own message.
			assertEquals("page " + i, View.VISIBLE, shown[i].findViewById(R.id.loadview).getVisibility());
			assertEquals(messages[i], text(shown[i], R.id.loadview_msg));
		}
	}

	/** Leaves the screen and comes back to it. */
	private static void resume(Activity activity) {
		// Pauses and then resumes through the instrumentation, and idles so that posted work runs.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		idle();
	}

	/** The rows that the shown lists under view hold. */
	private static int rows(View view) {
		// A view that is not visible counts as no rows.
		if (view.getVisibility() != View.VISIBLE)
			return 0;
		// ListViews are counted by rowCount, other adapter views by getCount, and view groups by
		// summing their children.
		if (view instanceof ListView)
			return rowCount((ListView) view);
		if (view instanceof AdapterView)
			return ((AdapterView<?>) view).getCount();
		int n = 0;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				n += rows(((ViewGroup) view).getChildAt(i));
		return n;
	}
}
