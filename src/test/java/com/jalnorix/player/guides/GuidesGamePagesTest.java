/*
 * Covers the game guide screen, a channel's article list and the game zone screen, each reached by
 * tapping through the home screen as a user would. Lists load from the test server in the
 * background, so every check on rows first waits with waitUntil or waitForTasks. Tapping an
 * article row puts only a position in the intent, while the tapped list's articles end up in
 * AppContext's articleStore; that is why titles are read back from the store. The last two tests
 * cover loads interrupted by a tab switch and a game whose article list is empty.
 */
package com.jalnorix.player.guides;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.guides.GuidesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.GonglueZoneActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** A game's guide page, its channel lists and its zone page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuidesGamePagesTest {

	/**
	 * Opaque ARGB title colours compared against getCurrentTextColor: a read article's title is
	 * drawn in the lighter grey, an unread one in the darker.
	 */
	static final int READ = 0xff999999, UNREAD = 0xff333333;

	/** The guide page of a game, opened from its row in my guides. */
	static Activity guidePageOf(String game) throws Exception {
		Activity home = launchHome();
		ListView games = (ListView) guidePage(home, 0).findViewById(R.id.gonglue_listview);
		// The game must be listed in my guides; a missing name gives index -1 and no valid row to
		// tap.
		tap(games, texts(games, R.id.itemName).indexOf(game));
		return open(home);
	}

	/** The title of row i as the list shows it now. */
	static TextView shownTitle(ListView list, int i) {
		// getChildAt counts only the views on screen, headers included, so the adapter position is
		// shifted by the header count and by the first visible position. With one header and the
		// top in view, row 2 is child 3. A row scrolled off screen gives null here.
		return (TextView) list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.textViewTitle);
	}

	@Test
	public void guidePageShowsChannelsAndFirstChannelList() throws Exception {
		Activity page = guidePageOf("方块跑酷");
		assertEquals("方块跑酷攻略", text(page, R.id.headview_title));
		ListView list = (ListView) page.findViewById(R.id.gonglue_listview1);
		// The load view hides once the first channel's list has arrived; only after that is the
		// content view checked as visible.
		waitUntil(() -> page.findViewById(R.id.gonglue_loadview).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, page.findViewById(R.id.gonglue_view).getVisibility());
		assertEquals(Arrays.asList("方块跑酷第十关", "方块跑酷周赛", "方块跑酷隐藏皮肤", "方块跑酷无尽模式"), texts(list, R.id.itemTitle));

		// the channels after the first, one button each, open the channel's list
		GridView channels = (GridView) page.findViewById(R.id.gonglue_gridView1);
		// The grid holds only the channels after the first, because the first channel's articles
		// are the list above.
		assertEquals(Arrays.asList("技巧合集", "玩家心得", "本周推荐"), texts(channels, R.id.itemButton));
		row(channels, 1).findViewById(R.id.itemButton).performClick();
		Intent channel = next(page);
		assertEquals("com.jalnorix.player.ArticleListActivity", channel.getComponent().getClassName());
		// The second button carries the second grid channel's id, name and list URL in the intent.
		assertEquals(103002, channel.getIntExtra("channel_id", 0));
		assertEquals("玩家心得", channel.getStringExtra("channel_name"));
		assertEquals(CHANNEL + "33", channel.getStringExtra("channel_url"));

		// a row opens its article from the list
		tap(list, 1);
		Intent article = next(page);
		assertEquals("com.jalnorix.player.ArticleActivity", article.getComponent().getClassName());
		assertEquals(1, article.getIntExtra("position", -1));
		// The intent carries only the row position, and the tapped list's articles are put in
		// articleStore, so position 1 reads back the tapped row's title.
		assertEquals("方块跑酷周赛", AppContext.getInstance().articleStore.getArticle(1).title);
	}

	@Test
	public void channelListRefreshesLoadsMoreAndMarksReadArticles() throws Exception {
		Activity guide = guidePageOf("方块跑酷");
		row((GridView) guide.findViewById(R.id.gonglue_gridView1), 0).findViewById(R.id.itemButton).performClick();
		Activity channel = open(guide);
		assertEquals("技巧合集", text(channel, R.id.headview_title));
		ListView list = (ListView) channel.findViewById(R.id.article_list_listview);
		waitUntil(() -> rowCount(list) == 10);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Row 0 is a video row, tapped further down, so the first article row is row 1.
		View first = row(list, 1);
		assertEquals("跑酷技巧第2期", text(first, R.id.textViewTitle));
		assertEquals("跳跳", text(first, R.id.textViewAuthor));

		// pull to refresh says whether anything is new; load more adds the next page, then there is no more
		pull(list);
		waitUntil(() -> "暂无新内容".equals(toast()));
		loadMore(list);
		// Load more appends the server's next page, one row here, to the first ten.
		waitUntil(() -> rowCount(list) == 11);
		assertEquals("跑酷技巧第11期", text(row(list, 10), R.id.textViewTitle));
		loadMore(list);
		// A second load more finds nothing, and the footer switches to its end text.
		waitUntil(() -> "没有更多了".equals(footer(list)));

		// a video row plays; an article row opens, and once read shows in the read colour
		tap(list, 0);
		assertEquals("video/*", next(channel).getType());
		// The colour is checked before the tap, so the later change can only come from reading the
		// article.
		assertEquals(UNREAD, ((TextView) row(list, 2).findViewById(R.id.textViewTitle)).getCurrentTextColor());
		tap(list, 2);
		Activity article = open(channel);
		startPage((WebView) article.findViewById(R.id.webView));
		// The colour changes only after the article's page starts and the list redraws, so the
		// test waits on the view the list shows now.
		waitUntil(() -> shownTitle(list, 2).getCurrentTextColor() == READ);
		// The next row stays unread, so only the opened article is marked.
		assertEquals(UNREAD, shownTitle(list, 3).getCurrentTextColor());
	}

	@Test
	public void zonePageFromTheHomeZoneItemShowsChannelsAndMoreLists() throws Exception {
		Activity home = launchHome();
		ViewGroup homePage = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_scrolllayout)).getChildAt(0);
		ListView games = (ListView) homePage.findViewById(R.id.games_listview);
		// The zone opens from the row's own zone button, not from a tap on the row.
		row(games, texts(games, R.id.itemName).indexOf("方块跑酷")).findViewById(R.id.itemMoreSubZq).performClick();
		Activity zone = open(home);
		// The tapped row's game becomes AppContext's current game, which the zone screen reads for
		// its title.
		assertEquals("方块跑酷", AppContext.getInstance().currentGame.name);
		assertEquals("方块跑酷专区", text(zone, R.id.headview_title));

		// four channel tabs; the list channels show their five newest, the post channel only its tab
		// (the four lists load one after another, each changing its list before telling it: with a
		// server this near, the test lets them all end before the page lays them out)
		waitForTasks();
		waitUntil(() -> zone.findViewById(R.id.gonglue_loadview).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, zone.findViewById(R.id.zone_view).getVisibility());
		assertEquals("关卡攻略 技巧合集 玩家心得 本周推荐", text(zone, R.id.zone_txt_tip01) + " "
				+ text(zone, R.id.zone_txt_tip02) + " " + text(zone, R.id.zone_txt_tip03)
				+ " " + text(zone, R.id.zone_txt_tip04));
		ListView list2 = (ListView) zone.findViewById(R.id.zone_listview2);
		ListView list3 = (ListView) zone.findViewById(R.id.zone_listview3);
		// The second channel shows its five newest rows and the third shows its only two; the
		// first list holds four.
		waitUntil(() -> rowCount(list2) == 5 && rowCount(list3) == 2);
		assertEquals(4, rowCount((ListView) zone.findViewById(R.id.zone_listview1)));
		assertEquals("跑酷心得一则", text(row(list3, 0), R.id.itemTitle));
		assertEquals("2023-11-05", text(row(list3, 0), R.id.itemTime));
		// The fourth channel is the post channel, so it has a tab but no list section.
		assertEquals(View.GONE, zone.findViewById(R.id.zone_layout_tag04).getVisibility());
		tap(list3, 1);
		assertEquals(1, next(zone).getIntExtra("position", -1));
		assertEquals("跑酷心得两则", AppContext.getInstance().articleStore.getArticle(1).title);

		// a channel's "more" shows its whole list: pull to refresh, load more until there is no more
		zone.findViewById(R.id.zone_txt_more02).performClick();
		ListView more = (ListView) zone.findViewById(R.id.zone_listview_more02);
		// The more view covers the overview while a channel's whole list is shown; it hides again
		// when the first tab is chosen.
		assertEquals(View.VISIBLE, zone.findViewById(R.id.zone_layout_more).getVisibility());
		waitUntil(() -> rowCount(more) == 10);
		pull(more);
		waitUntil(() -> "暂无新内容".equals(toast()));
		loadMore(more);
		waitUntil(() -> rowCount(more) == 11);
		// Paging matches the channel list: ten rows, one more on load more, then the end footer.
		assertEquals("跑酷技巧第11期", text(row(more, 10), R.id.itemTitle));
		loadMore(more);
		waitUntil(() -> "没有更多了".equals(footer(more)));
		tap(more, 0);
		assertEquals("video/*", next(zone).getType());

		// the post channel's tab opens its article; the first tab goes back to the overview
		zone.findViewById(R.id.zone_txt_tip04).performClick();
		Intent post = next(zone);
		// The post channel's tab goes straight to its article by URL.
		assertEquals(POST + "3011", post.getStringExtra("url"));
		zone.findViewById(R.id.zone_txt_tip).performClick();
		assertEquals(View.GONE, zone.findViewById(R.id.zone_layout_more).getVisibility());
		// Switching back selects the first tab and clears the second tab's selection.
		assertTrue(zone.findViewById(R.id.zone_txt_tip).isSelected());
		assertFalse(zone.findViewById(R.id.zone_txt_tip02).isSelected());
	}

	@Test
	public void zoneMoreListsEndTheirLoadsAfterATabSwitch() throws Exception {
		Activity home = launchHome();
		ListView games = (ListView) ((ViewGroup) home.findViewById(R.id.home_scrolllayout)).getChildAt(0).findViewById(R.id.games_listview);
		row(games, texts(games, R.id.itemName).indexOf("方块跑酷")).findViewById(R.id.itemMoreSubZq).performClick();
		Activity zone = open(home);
		waitForTasks();
		zone.findViewById(R.id.zone_txt_more02).performClick();
		ListView more = (ListView) zone.findViewById(R.id.zone_listview_more02);
		// The more list needs its first ten rows before a load is started on it.
		waitUntil(() -> rowCount(more) == 10);

		// load more, or pull to refresh, then another tab before it ends: the list that loads ends its load
		loadMore(more);
		zone.findViewById(R.id.zone_txt_more03).performClick();
		waitForTasks();
		// The footer is back to its idle text, so the load started before the switch was ended
		// rather than left running.
		assertEquals("点击加载更多", footer(more));
		zone.findViewById(R.id.zone_txt_more02).performClick();
		pull(more);
		zone.findViewById(R.id.zone_txt_more03).performClick();
		waitForTasks();
		// After the interrupted refresh, a row view built fresh from the adapter has its first
		// child gone.
		assertEquals(View.GONE, ((ViewGroup) more.getAdapter().getView(0, null, more)).getChildAt(0).getVisibility());
	}

	@Test
	public void zonePageOfAGameWithoutChannelsShowsItsTitle() throws Exception {
		serverUp();
		// A game with no articles at all: the zone screen still has to build without any channel.
		GameInfo game = new GameInfo();
		game.name = "无名游戏";
		game.articles = new ArrayList<>();
		// The zone screen takes its game from AppContext, so the game is set there before the
		// screen starts, without launching the home screen.
		AppContext.getInstance().currentGame = game;
		Activity zone = start(new Intent(RuntimeEnvironment.getApplication(), GonglueZoneActivity.class));
		waitForTasks();
		assertEquals("无名游戏专区", text(zone, R.id.headview_title));
		// With no channel, the first tab section is hidden while the title still names the game.
		assertEquals(View.GONE, zone.findViewById(R.id.zone_layout_tag01).getVisibility());
	}
}
