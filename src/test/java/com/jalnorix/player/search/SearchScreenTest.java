/*
 * Covers the search screen end to end against the test server: the type popup, the hot-tag grid
 * and its per-type cache files, keyword entry, paging of the result list, and the intent each
 * result type opens. pickType and type are the two inputs every test goes through, while titles
 * and distinct turn the result rows into lines, so that pages can be compared and repeated rows
 * found.
 */
package com.jalnorix.player.search;

import static com.jalnorix.player.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalnorix.player.R;
import com.jalnorix.player.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;

/** Job 1: search by type, hot tag or keyword, page through the results and open one. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

	/**
	 * Writes one line per row, so the result serves both to compare pages and to find an opened
	 * title.
	 */
	static String titles(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rowCount(list); i++)
			out.append(texts(row(list, i))).append('\n');
		return out.toString();
	}

	static int distinct(ListView list) {
		// Counts the unique row lines: 6 rows with 6 distinct lines means a later page repeated
		// none of the earlier rows.
		return new LinkedHashSet<>(java.util.Arrays.asList(titles(list).split("\n"))).size();
	}

	/** Picks the popup's type button. */
	static void pickType(SearchActivity search, int button) {
		search.findViewById(R.id.iv_search_type).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(button).performClick();
		// Picking a type must also dismiss the popup, or the next click would land on it.
		assertTrue(!popup.isShowing());
	}

	static void type(SearchActivity search, String keyword) {
		EditText box = search.findViewById(R.id.et_search_keyword);
		box.setText(keyword);
		// Only the Enter key-down event is sent, so the search must start on that key and not on
		// the search button.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void tagKeywordPagesAndOpeningByType() throws Exception {
		serverUp();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		GridView tags = search.findViewById(R.id.gv_search_hottag);
		ListView results = search.findViewById(R.id.mlv_search_result);
		// strategy first: its hot tags, the most downloaded game first
		waitUntil(() -> tags.getAdapter().getCount() > 0);
		// Under the default type the first tag is the most downloaded game.
		assertEquals("剑影传说", tags.getAdapter().getItem(0));
		search.findViewById(R.id.iv_search_btn).performClick();
		// A search with an empty box only warns, and the hot tags stay shown.
		assertEquals("输入框不能为空！", toast());
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_hottag).getVisibility());

		// a tag: into the box, and its guides, a page at a time
		tap(tags, 0);
		assertEquals("剑影传说", text(search, R.id.et_search_keyword));
		waitUntil(() -> results.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.findViewById(R.id.ll_search_hottag).getVisibility());
		// The pages hold three rows each: one load more gives six distinct rows, and the next ends
		// the list with the count still 6.
		assertEquals(3, rowCount(results));
		loadMore(results);
		waitUntil(() -> rowCount(results) > 3);
		assertEquals(6, distinct(results));
		loadMore(results);
		waitUntil(() -> footer(results).equals("没有更多了"));
		assertEquals(6, rowCount(results));
		tap(results, 4);
		Intent article = next(search);
		assertEquals(".ArticleActivity", article.getComponent().getShortClassName());
		// Guide results open an article whose url is built from this prefix, and whose title is
		// one of the listed rows.
		assertTrue(article.getStringExtra("url").startsWith("http://www.gamesite.example/api/g/post/?n="));
		assertTrue(titles(results).contains(article.getStringExtra("title")));

		// archives: their tags, a Chinese keyword, the second page is the server's next one
		pickType(search, R.id.iv_search_type_btn_2);
		assertEquals(R.drawable.search_type_tag_cundang,
				shadowOf(((ImageView) search.findViewById(R.id.iv_search_type)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_hottag).getVisibility());
		// Archives keep their hot tags in search_hot_tag3.xml, while the default type uses
		// search_hot_tag2.xml, so the number follows the chosen type.
		File cache = new File(search.getFilesDir(), "search_hot_tag3.xml");
		waitUntil(cache::exists);
		assertTrue(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).contains("星际农场"));
		type(search, "存档");
		waitUntil(() -> results.getVisibility() == View.VISIBLE && rowCount(results) == 3);
		String first = titles(results);
		loadMore(results);
		waitUntil(() -> rowCount(results) == 4);
		// startsWith(first) proves the first three rows were kept and the fourth appended, and
		// four distinct lines prove that none repeats.
		assertTrue(titles(results).startsWith(first));
		assertEquals(4, distinct(results));
		tap(results, 3);
		Intent detail = next(search);
		assertEquals(".CundangDetailActivity", detail.getComponent().getShortClassName());
		assertEquals("存档简介", detail.getStringExtra("title"));
		// Archive details use type 0, and their url starts with the archives folder.
		assertEquals(0, detail.getIntExtra("type", -1));
		assertTrue(detail.getStringExtra("url").startsWith("http://portal.gamebox.example/detail/archives/"));

		// cracks open their detail page as type 1; games open their page
		pickType(search, R.id.iv_search_type_btn_8);
		type(search, "汉化");
		waitUntil(() -> rowCount(results) == 1);
		tap(results, 0);
		detail = next(search);
		assertEquals("汉化破解简介", detail.getStringExtra("title"));
		// Search opens crack details as type 1, while the crack page on home opens the same
		// activity with type 2.
		assertEquals(1, detail.getIntExtra("type", -1));
		pickType(search, R.id.iv_search_type_btn_4);
		type(search, "方块");
		waitUntil(() -> rowCount(results) == 1);
		tap(results, 0);
		// A game result starts a view intent whose data is the game's detail url, not an activity
		// of this app.
		assertEquals("http://portal.gamebox.example/detail/game/103", next(search).getDataString());
	}

	@Test
	public void aKeywordWithAnAmpersandIsSearchedWhole() throws Exception {
		serverUp();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView results = search.findViewById(R.id.mlv_search_result);
		// games, communities, gifts and cracks: each lists 星际农场's entries, and none holds "星际农场&剑影"
		for (int button : new int[] { R.id.iv_search_type_btn_4, R.id.iv_search_type_btn_5, R.id.iv_search_type_btn_6, R.id.iv_search_type_btn_8 }) {
			pickType(search, button);
			type(search, "星际农场");
			waitUntil(() -> results.getVisibility() == View.VISIBLE);
			assertTrue(rowCount(results) > 0);
			// If the & split the keyword, the query would shrink to the first name and return
			// rows, so 0 rows shows that the whole keyword was sent.
			type(search, "星际农场&剑影");
			waitUntil(() -> results.getVisibility() == View.VISIBLE);
			assertEquals(0, rowCount(results));
		}
	}

	@Test
	public void hotTagsComeFromTheirFileForADayThenFromTheServer() throws Exception {
		serverUp();
		File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "search_hot_tag2.xml");
		cache.getParentFile().mkdirs();
		Files.write(cache.toPath(), "{\"tag\":[\"昨天的标签\"]}".getBytes(StandardCharsets.UTF_8));
		// The test puts the cutoff between 30 and 50 hours: at 30 hours old, the file's single tag
		// is all that shows.
		cache.setLastModified(System.currentTimeMillis() - 30L * 3600 * 1000);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		GridView tags = search.findViewById(R.id.gv_search_hottag);
		waitUntil(() -> tags.getAdapter().getCount() > 0);
		assertEquals(1, tags.getAdapter().getCount());
		assertEquals("昨天的标签", tags.getAdapter().getItem(0));

		// At 50 hours the file is passed over, the server's tags are shown and written back into
		// the same file.
		cache.setLastModified(System.currentTimeMillis() - 50L * 3600 * 1000);
		search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		GridView fresh = search.findViewById(R.id.gv_search_hottag);
		waitUntil(() -> fresh.getAdapter().getCount() > 1);
		assertNotEquals("昨天的标签", fresh.getAdapter().getItem(0));
		assertTrue(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).contains("剑影传说"));
	}
}
