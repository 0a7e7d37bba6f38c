/*
 * Opens the archive page from home and checks its three paged lists. The first lists installed
 * games that have archives, with a count per game. The second lists the newest archives, where
 * pull-to-refresh and load-more both reach the end of the data. The third is a recommended list
 * whose top four are checked. Tapping a game row at the end sets AppContext's current game and
 * opens that game's archive list.
 */
package com.jalnorix.player.archives;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.archives.ArchivesScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Job 1: the archive page (home page 2) with its three lists. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesPageTest {

	@Test
	public void archivePageListsMyGamesNewestAndRecommendedArchives() throws Exception {
		Activity home = launchHome();
		ViewGroup pages = archivePage(home).findViewById(R.id.cundang_scrolllayout);

		// my games' archives: the installed games that have archives, with their archive counts
		ListView mine = pages.getChildAt(0).findViewById(R.id.cundang_listview);
		List<String> games = names(mine);
		// Three installed games have archives; 星际农场's row is found by name, since its position is
		// not fixed.
		assertEquals(3, games.size());
		int starfarm = games.indexOf("星际农场");
		assertEquals("2个", text(row(mine, starfarm), R.id.itemCount));

		// the newest archives: one page of the plugin list (cat 3), newest first
		ListView newest = pages.getChildAt(1).findViewById(R.id.cundang_listview);
		// The newest list fills in the background, so the names are compared only once all four
		// rows are there.
		waitUntil(() -> rowCount(newest) == 4);
		assertEquals(Arrays.asList("剑影传说毕业存档", "星际农场满级存档", "方块跑酷全关卡存档", "星际农场开局存档"), names(newest));
		// All four archives fit on one page, so a pull finds nothing new and load-more ends at the
		// no-more footer.
		pull(newest);
		waitUntil(() -> string(R.string.new_data_toast_none).equals(toast()));
		loadMore(newest);
		waitUntil(() -> footer(newest).equals("没有更多了"));

		// the recommended archives: most downloaded first
		ListView hot = pages.getChildAt(2).findViewById(R.id.cundang_listview);
		assertEquals(Arrays.asList("剑影传说毕业存档", "星际农场满级存档", "方块跑酷全关卡存档", "星际农场开局存档"), names(hot).subList(0, 4));

		// a game row opens that game's archives
		tap(mine, starfarm);
		Activity list = open(home);
		// The tap stores the chosen game in AppContext before the list opens, and the list's
		// header takes its title from that game.
		assertEquals("com.samplegames.starfarm", AppContext.getInstance().currentGame.pkgname);
		assertEquals("星际农场存档", text(list, R.id.headview_title));
	}
}
