/*
 * Builds a data packet zip in the download folder, has AppContext unpack it, and follows the
 * handbook screen that the unpacking starts. The packet's book.json names the chapter files and
 * one channel list URL, and chapter1.html carries a mark comment where the server's article list
 * is to be written. The test then passes the handbook's WebViewClient one URL per link scheme and
 * checks the file it loads or the intent it starts. The checks run in order because each one reads
 * the latest load or the next started activity.
 */
package com.jalnorix.player.guides;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.guides.GuidesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.TestServer;
import com.jalnorix.player.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The offline handbook of a data packet, opened when the downloaded packet is unpacked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuidesHandbookTest {

	/** A data packet as the server has them: its pages, book.json with the chapters' lists and files. */
	static File packet() throws Exception {
		// The unpacked folder is named after the zip's base name, as the DataPacketUrl check below
		// expects.
		File zip = new File(FileUtils.getRootPath() + "/download/blockrun_book.zip");
		zip.getParentFile().mkdirs();
		// Pairs of entry name and content: chapter1.html holds the mark where a list is written,
		// and chapter2.html has none.
		String[][] entries = {
				{ "index.html", "<html><body><a href=\"page://book/1\">关卡</a></body></html>" },
				{ "book.json", "{\"gid\":\"103\",\"api\":[{\"page1\":\"" + CHANNEL + "31\"}],"
						+ "\"directory\":[{\"file\":\"chapter1.html\"},{\"file\":\"chapter2.html\"}]}" },
				{ "chapter1.html", "<html><body><h1>关卡攻略</h1><!-- news_data_list --><p>end</p></body></html>" },
				{ "chapter2.html", "<html><body><h1>角色</h1></body></html>" } };
		// Closing the stream writes the zip's central directory; the try block makes sure that
		// happens before the file is unpacked.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String[] e : entries) {
				out.putNextEntry(new ZipEntry(e[0]));
				out.write(e[1].getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
		return zip;
	}

	@Test
	public void unpackedHandbookShowsItsPagesChapterListsAndLinks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestServer.startWithGames(app);
		AppContext.getInstance().unzipDatapacket(packet().getPath());
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the lambda keeps the one it
		// found in a one-element array, which it is allowed to assign to.
		waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("数据包解压完成", toast());
		assertEquals("com.jalnorix.player.PageHandBookActivity", next[0].getComponent().getClassName());
		String dir = FileUtils.getRootPath() + "/datapacket/blockrun_book";
		assertEquals(dir, next[0].getStringExtra("DataPacketUrl"));

		// The activity is built from the class the intent names and taken through setup, so the
		// handbook screen is created, started and resumed with that intent.
		Activity book = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
		WebView web = (WebView) book.findViewById(R.id.webview);
		assertEquals("file://" + dir + "/index.html", shadowOf(web).getLastLoadedUrl());
		waitForTasks();

		// a chapter with a list: the chapter's page with the channel's articles from the server in place of the mark
		WebViewClient links = shadowOf(web).getWebViewClient();
		links.shouldOverrideUrlLoading(web, "page://book/1");
		// Chapter 1 loads ListDefault.html, which is generated in the packet folder and written
		// after the list arrives from the server.
		waitUntil(() -> ("file://" + dir + "/ListDefault.html").equals(shadowOf(web).getLastLoadedUrl()));
		String list = new String(Files.readAllBytes(new File(dir, "ListDefault.html").toPath()), StandardCharsets.UTF_8);
		// The list is written right after the mark, which stays in place; each item carries its
		// post link, title and time.
		assertTrue(list.startsWith("<html><body><h1>关卡攻略</h1><!-- news_data_list --><ul id=\"news-ul\"><li data-postLink=\""
				+ POST + "3011\"><p class=\"news-title\">方块跑酷第十关</p><p class=\"post-time\">2024-03-02</p></li>"));
		assertTrue(list.endsWith("方块跑酷无尽模式</p><p class=\"post-time\">2024-02-08</p></li></ul><p>end</p></body></html>"));

		// a chapter without a list: its own page, the generated one removed
		links.shouldOverrideUrlLoading(web, "page://book/2");
		assertEquals("file://" + dir + "/chapter2.html", shadowOf(web).getLastLoadedUrl());
		// Opening a chapter without a list deletes the generated page.
		assertFalse(new File(dir, "ListDefault.html").exists());

		// links: an article, a data page, back to the index, the user center's questions
		links.shouldOverrideUrlLoading(web, "postlink://" + POST + "3012");
		assertEquals(POST + "3012", next(book).getStringExtra("url"));
		links.shouldOverrideUrlLoading(web, "datalink://book/map.html");
		// datalink paths resolve under the packet's data folder.
		assertEquals("file://" + dir + "/data/map.html", shadowOf(web).getLastLoadedUrl());
		links.shouldOverrideUrlLoading(web, "tq://close");
		assertEquals("file://" + dir + "/index.html", shadowOf(web).getLastLoadedUrl());
		links.shouldOverrideUrlLoading(web, "familylink://book/qa");
		Intent qa = next(book);
		assertEquals("com.jalnorix.player.center.CenterHomeActivity", qa.getComponent().getClassName());
		assertEquals(1, qa.getIntExtra("url_type", 0));
	}
}
