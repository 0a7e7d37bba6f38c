/*
 * Walks the home screen's guide tab through its three pages: my guides, hot articles and zones.
 * guidePage reaches each one by clicking the menu item and then the page's title. Each page's list
 * is checked, then a row is tapped and the intent it starts is read with next(home), so each tap's
 * check comes before the next tap.
 */
package com.jalnorix.player.guides;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.guides.GuidesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The guide tab of the home screen: my guides, hot articles, the zones grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuidesHomeTabTest {

	@Test
	public void guideTabShowsMyGuidesHotArticlesAndZones() throws Exception {
		Activity home = launchHome();

		// my guides: the installed games with articles, each with its channels after the first; a row opens its guide page
		ListView games = (ListView) guidePage(home, 0).findViewById(R.id.gonglue_listview);
		assertEquals("攻略", text(home, R.id.home_headtitle));
		assertEquals(View.VISIBLE, games.getVisibility());
		List<String> names = texts(games, R.id.itemName);
		assertTrue(names.containsAll(Arrays.asList("星际农场", "剑影传说", "方块跑酷")));
		// The description joins the game's channels after the first, with a bar between them.
		assertEquals("技巧合集 | 玩家心得 | 本周推荐", text(row(games, names.indexOf("方块跑酷")), R.id.itemDescript));
		tap(games, names.indexOf("剑影传说"));
		assertEquals("com.jalnorix.player.GonglueActivity", next(home).getComponent().getClassName());
		// Tapping a game row sets AppContext's current game, which the guide page then shows.
		assertEquals("剑影传说", AppContext.getInstance().currentGame.name);

		// hot articles, newest first, a page of ten under the banner; pull to refresh, load more
		ViewGroup hotPage = guidePage(home, 1);
		ListView hot = (ListView) hotPage.findViewById(R.id.gonglue_listview);
		waitUntil(() -> rowCount(hot) == 10);
		assertEquals(View.VISIBLE, hot.getVisibility());
		assertEquals(Arrays.asList("剑影传说剑客加点", "剑影传说龙窟首杀", "方块跑酷第十关"), texts(hot, R.id.itemTitle).subList(0, 3));
		assertEquals("2024-03-03 19:00", text(row(hot, 0), R.id.itemTime));
		assertTrue(text(hotPage, R.id.bannerview_viewflowtitle).length() > 0);
		pull(hot);
		waitUntil(() -> "暂无新内容".equals(toast()));
		loadMore(hot);
		// Load more adds a second page of ten, so row 16 lies in that second page.
		waitUntil(() -> rowCount(hot) == 20);
		assertEquals("跑酷连跳教学视频", text(row(hot, 16), R.id.itemTitle));

		// a row opens its article, a video row plays the video
		tap(hot, 2);
		Intent article = next(home);
		assertEquals("com.jalnorix.player.ArticleActivity", article.getComponent().getClassName());
		// Row 2 is the third newest article; its post URL and title are passed in the intent.
		assertEquals(POST + "3011", article.getStringExtra("url"));
		assertEquals("方块跑酷第十关", article.getStringExtra("title"));
		tap(hot, 16);
		Intent video = next(home);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		// A video row starts ACTION_VIEW on the video's own URL instead of the article screen.
		assertEquals("http://v.youku.com/player/getRealM3U8/vid/XMTIz/type/mp4/v.m3u8", video.getDataString());

		// zones: the hot games, most downloaded first; one with a zone image opens the hot game cards at its place
		GridView zones = (GridView) guidePage(home, 2).findViewById(R.id.gonglue_gridView);
		assertEquals(View.VISIBLE, zones.getVisibility());
		assertEquals(Arrays.asList("剑影传说", "星际农场", "方块跑酷"), texts(zones, R.id.textViewTitle));
		tap(zones, 1);
		Intent cards = next(home);
		assertEquals("com.jalnorix.player.HotGameActivity", cards.getComponent().getClassName());
		// The cards open at the tapped grid position, 1 here, with type 2.
		assertEquals(2, cards.getIntExtra("type", 0));
		assertEquals(1, cards.getIntExtra("position", -1));
	}
}
