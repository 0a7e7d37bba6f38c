/*
 * Drives the article screen the way a user reaches it. hotArticle opens the guide tab's hot page,
 * waits for its first ten rows and taps one, then startPage hands the loaded HTML to the
 * WebViewClient as a real WebView would. The link test passes the client one URL per scheme and
 * reads the intent each one launches with next(article), so every check depends on those launches
 * being taken in order. The channel test first opens an article from a game's channel list, then
 * one from the hot list, to show that the first read mark does not carry over.
 */
package com.jalnorix.player.guides;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.guides.GuidesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

/** The article reader: the page from the server, its links (its share: SearchShareEditorTest); which channel a read article marks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuidesArticleTest {

	/** The article of a hot-list row, opened as the user opens it, its page loaded. */
	static Activity hotArticle(Activity home, int row) throws Exception {
		ListView hot = (ListView) guidePage(home, 1).findViewById(R.id.gonglue_listview);
		// The hot list fills in the background; a tap before the first page of ten has arrived
		// would hit a row that is not there yet.
		waitUntil(() -> rowCount(hot) == 10);
		tap(hot, row);
		Activity article = open(home);
		// startPage waits for the HTML to be handed over and then fires onPageStarted, so callers
		// get an article whose page has started.
		startPage((WebView) article.findViewById(R.id.webView));
		return article;
	}

	@Test
	public void articleShowsThePageAndItsLinks() throws Exception {
		Activity article = hotArticle(launchHome(), 2);
		WebView web = (WebView) article.findViewById(R.id.webView);
		// The page arrives as HTML through loadDataWithBaseURL, not as a URL, so its content and
		// base URL are read from the shadow's last record; relative links in it resolve against
		// that base.
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		assertEquals("http://www.gamesite.example/", page.baseUrl);
		assertTrue(page.data.contains("<h1>方块跑酷第十关</h1>"));
		assertTrue(page.data.contains("第十关在第三个坑前二段跳。"));
		assertEquals(View.GONE, article.findViewById(R.id.loadview).getVisibility());

		// links: api:// another article, img:// the picture, tq:// the community, video:// the player, others the browser
		WebViewClient links = shadowOf(web).getWebViewClient();
		// The target URL is percent-encoded after the scheme so that its own colon and slashes
		// survive. Only this call's return value is asserted: true means the WebView loads nothing
		// itself.
		assertTrue(links.shouldOverrideUrlLoading(web, "api://" + URLEncoder.encode(POST + "3012", "utf-8")));
		assertEquals(POST + "3012", next(article).getStringExtra("url"));
		links.shouldOverrideUrlLoading(web, "img://" + URLEncoder.encode("http://dl.gamebox.example/icon/p3011.png", "utf-8"));
		Intent image = next(article);
		assertEquals("com.jalnorix.player.ImageActivity", image.getComponent().getClassName());
		assertEquals("http://dl.gamebox.example/icon/p3011.png", image.getStringExtra("url"));
		links.shouldOverrideUrlLoading(web, "tq://" + URLEncoder.encode("http://tq.community.example/Forum/103", "utf-8"));
		assertEquals("http://tq.community.example/Forum/103", next(article).getStringExtra("redirect_url"));
		links.shouldOverrideUrlLoading(web, "video://" + URLEncoder.encode("http://v.example/a.m3u8", "utf-8"));
		Intent video = next(article);
		assertEquals("http://v.example/a.m3u8", video.getDataString());
		assertEquals("video/*", video.getType());
		links.shouldOverrideUrlLoading(web, "http://www.example.com/x");
		assertEquals("http://www.example.com/x", next(article).getDataString());
	}

	/** An article opened by its url (not from a channel list) marks no channel read, not the list opened before. */
	@Test
	public void articleOpenedByUrlMarksNoChannel() throws Exception {
		Activity home = launchHome();
		ListView games = (ListView) guidePage(home, 0).findViewById(R.id.gonglue_listview);
		tap(games, texts(games, R.id.itemName).indexOf("方块跑酷"));
		Activity guide = open(home);
		ListView list = (ListView) guide.findViewById(R.id.gonglue_listview1);
		waitUntil(() -> rowCount(list) == 4);
		tap(list, 0);
		Activity first = open(guide);
		startPage((WebView) first.findViewById(R.id.webView));
		// Opened from row 0 of the channel list, the article marks this pair read once its page
		// has started.
		assertTrue(AppContext.getInstance().isChannelRead(103000, 3011));

		hotArticle(home, 0);
		// The hot-list article is loaded the same way, but its pair stays unread, so the channel
		// list opened earlier is not taken as its channel.
		assertFalse(AppContext.getInstance().isChannelRead(103000, 2011));
	}
}
