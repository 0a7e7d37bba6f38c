package com.jalnorix.player.archives;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.archives.ArchivesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.CundangDetailActivity;
import com.jalnorix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;

/** Job 4: the detail page of an archive, a plugin or a crack, its footer and the page's tq:// commands. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesDetailTest {

	/** Sends the URL as the page would (a link or location change), through the page's WebViewClient. */
	static void page(Activity detail, String url) {
		WebView web = detail.findViewById(R.id.webview);
		// Calls the client directly, so nothing loads unless the client itself loads a URL; the
		// boolean it returns is not checked.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		idle();
	}

	static void pluginInfo(Activity detail, String name, String url, String pkg) throws Exception {
		// The JSON is built by hand, so the values must not contain quotes or backslashes.
		String json = "{\"name\":\"" + name + "\",\"icon\":\"\",\"url\":\"" + url + "\",\"pkgname\":\"" + pkg + "\",\"gamename\":\"星际农场\"}";
		// URL-encoding keeps the braces, quotes and slashes of the JSON inside a single path
		// segment.
		page(detail, "tq://plugin-info/" + URLEncoder.encode(json, "UTF-8"));
	}

	static int footer(Activity detail) {
		// Robolectric records which resource the drawable was created from, and that tells down,
		// use, open and setup apart.
		return shadowOf(((ImageView) detail.findViewById(R.id.footbtn_02)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void archiveDetailDownloadsAndUsesTheArchiveAndRunsThePageCommands() throws Exception {
		File data = new File("/data/data/" + STARFARM);
		delete(data);
		// The game's prefs before the archive is used; the assertion below looks for a value only
		// the archive brings.
		write(new File(data, "shared_prefs/save.xml"), "<map />");
		Activity game = ArchivesGameTest.openGame(launchHome());
		ListView thisVersion = game.findViewById(R.id.cundang_listview1);
		tap(thisVersion, 0);
		Activity detail = open(game);
		WebView web = detail.findViewById(R.id.webview);
		// The first row of this version's list opens the detail page of archive 201.
		assertEquals("http://portal.gamebox.example/detail/archives/201", shadowOf(web).getLastLoadedUrl());

		pluginInfo(detail, "星际农场满级存档", FULL_URL, STARFARM);
		assertEquals(R.drawable.selector_footbtn_down, footer(detail));
		detail.findViewById(R.id.footbtn_02).performClick();
		// The second click of the middle button overwrites the save with the downloaded archive,
		// and the prefs then contain "990000".
		waitUntil(() -> footer(detail) == R.drawable.selector_footbtn_use);
		detail.findViewById(R.id.footbtn_02).performClick();
		waitUntil(() -> string(R.string.txt_covercundangsuccess).equals(toast()));
		assertTrue(read(new File(data, "shared_prefs/save.xml")).contains("990000"));

		detail.findViewById(R.id.footbtn_01).performClick();
		// The left and right footer buttons call the page's own functions through javascript:
		// URLs.
		assertEquals("javascript:comment();", shadowOf(web).getLastLoadedUrl());
		detail.findViewById(R.id.footbtn_03).performClick();
		assertEquals("javascript:share();", shadowOf(web).getLastLoadedUrl());
		page(detail, "tq://clipboard/abc");
		assertEquals("已复制: abc", toast());
		page(detail, "tq://launch/com.samplegames.bladelegend/?url=http://www.gamesite.example/x.html");
		assertEquals("com.samplegames.bladelegend", next(detail).getComponent().getPackageName());
		page(detail, "tq://launch/com.example.absent/?url=http://www.gamesite.example/x.html");
		// When the package to launch is absent, the url parameter is loaded in the page instead.
		assertEquals("http://www.gamesite.example/x.html", shadowOf(web).getLastLoadedUrl());
		page(detail, "http://bbs.gamesite.example/Game/Plugin/7");
		// A forum Plugin address is rewritten to its PluginBox form before loading.
		assertEquals("http://bbs.gamesite.example/Game/PluginBox/7", shadowOf(web).getLastLoadedUrl());
		page(detail, "tq://close");
		assertTrue(detail.isFinishing());
	}

	@Test
	public void crackDetailOpensTheInstalledGameOrDownloadsTheCrack() throws Exception {
		launchHome();
		Intent intent = new Intent().putExtra("title", "汉化破解简介").putExtra("url", "http://portal.gamebox.example/detail/cracks/501").putExtra("type", 2);
		// Built straight from extras rather than from a list, with type 2.
		Activity detail = Robolectric.buildActivity(CundangDetailActivity.class, intent).setup().get();
		pluginInfo(detail, "星际农场汉化版", "http://dl.gamebox.example/apk/starfarm_cn.apk", STARFARM);
		// The package is installed, so the middle button opens the game instead of downloading it.
		assertEquals(R.drawable.selector_footbtn_open, footer(detail));
		detail.findViewById(R.id.footbtn_02).performClick();
		assertEquals(STARFARM, next(detail).getComponent().getPackageName());

		pluginInfo(detail, "星际农场汉化版", "http://dl.gamebox.example/apk/starfarm_cn.apk", "com.example.absent");
		// For an absent package the button offers setup, and clicking it downloads the APK named
		// in the JSON.
		assertEquals(R.drawable.selector_footbtn_setup, footer(detail));
		detail.findViewById(R.id.footbtn_02).performClick();
		waitUntil(() -> "下载完成:星际农场汉化版".equals(toast()));
		assertEquals("http://dl.gamebox.example/apk/starfarm_cn.apk", AppContext.archivedDownloads.get(0).getUrl());
	}
}
