/*
 * Exercises the two web screens the way a page would, by handing custom-scheme URLs to their
 * WebViewClient. Page commands open article, image, settings and share screens, show toasts, and
 * play linked audio. They also report installed packages back through a javascript: URL, check in,
 * and upload pictures whose result returns to the page. Each test starts from a logged-in account.
 * Arguments are URL-encoded into the command so their own separators survive its parsing.
 */
package com.jalnorix.player.center;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.center.CenterScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.jalnorix.player.ArticleActivity;
import com.jalnorix.player.ImageActivity;
import com.jalnorix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URLEncoder;

/** Job 5: the web center pages, their page commands, check-in, picture upload, installed packages. */
@RunWith(RobolectricTestRunner.class)
public class CenterWebPagesTest {

	/**
	 * Form-encodes in UTF-8: ':', '/', '?', '&' and '=' become percent escapes and a space becomes
	 * '+'.
	 */
	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "utf-8");
	}

	@Test
	public void pageCommandsOpenScreensPlayAudioAndHandTheInstalledGamesToThePage() throws Exception {
		account("gina", "pw", true);
		CenterHomeActivity center = start(CenterHomeActivity.class, new Intent().putExtra("url_type", 1));
		// The first page may load after setup, so the test polls before reading it.
		waitUntil(() -> loaded(center.webView) != null);
		assertEquals(store().getGameUrl(), loaded(center.webView));

		command(center.webView, "api://" + enc("http://www.gameportal.example/api/g/post/?n=3"));
		Intent article = next(center);
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		// The article screen gets the decoded URL, not the encoded command argument.
		assertEquals("http://www.gameportal.example/api/g/post/?n=3", article.getStringExtra("url"));
		command(center.webView, "img://" + enc("http://portal.example/pictures/1.jpg"));
		assertEquals(ImageActivity.class.getName(), next(center).getComponent().getClassName());
		command(center.webView, "tq://toast/" + enc("你好"));
		assertEquals("你好", toast());

		Uri song = Uri.parse("http://portal.example/music/a.mp3");
		// Without media info for this source the shadow player cannot take it; 1000 ms duration,
		// no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(center.getBaseContext(), song), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A plain link to an mp3 is played rather than treated as a command.
		command(center.webView, song.toString());
		assertTrue(center.mediaPlayer.isPlaying());
		click(center, R.id.center_home_back);
		// Back releases the player and clears the field.
		assertNull(center.mediaPlayer);

		command(center.webView, "tq://installed-packages");
		// The package list arrives later as a javascript: call into the page, so the test waits
		// for it.
		waitUntil(() -> loaded(center.webView).startsWith("javascript:installed_packages("));
		assertTrue(loaded(center.webView).contains("\"pkgname\":\"com.samplegames.starfarm\""));

		// the tabs and the redirect broadcast load pages; a script is refused
		click(center, R.id.center_home_tab_member);
		assertEquals(store().getMemberUrl(), loaded(center.webView));
		// A redirect to a javascript: URL is ignored: after the broadcast is delivered, the member
		// page is still the last load.
		center.sendBroadcast(new Intent("tq.redirect_url").putExtra("action", 0).putExtra("redirect_url", "javascript:alert(1)"));
		idle();
		assertEquals(store().getMemberUrl(), loaded(center.webView));

		// the web center's twin opens the same commands
		CenterWebCenterActivity web = start(CenterWebCenterActivity.class, new Intent());
		assertEquals(store().getHomeUrl(), loaded(web.webView));
		command(web.webView, "api://" + enc("http://www.portal.example/api/g/post/?n=4"));
		assertEquals(ArticleActivity.class.getName(), next(web).getComponent().getClassName());
		command(web.webView, "tq://avatar");
		assertEquals(CenterSettingActivity.class.getName(), next(web).getComponent().getClassName());
	}

	@Test
	public void sharedFieldsKeepTheirEncodedSeparatorsAndForeignLinksLeaveTheApp() throws Exception {
		account("ines", "pw", true);
		CenterHomeActivity center = start(CenterHomeActivity.class, new Intent());
		CenterWebCenterActivity web = start(CenterWebCenterActivity.class, new Intent());
		// text holds its own '&' and '=', and '&img' is an empty field. url carries a query with
		// '&'. The expected result shows each field whole, decoded after the query was split.
		String share = "tq://share/?text=" + enc("A&B=C") + "&img&url=" + enc("http://www.gameportal.example/1.html?a=1&b=2");
		for (Activity page : new Activity[] { center, web }) {
			command(page == center ? center.webView : web.webView, share);
			// Worked: the text "A&B=C", a space, then the decoded url.
			assertEquals("A&B=C http://www.gameportal.example/1.html?a=1&b=2", next(page).getStringExtra("share_content"));
		}
		// a foreign page naming the portal's host in its query goes to the browser, not the app's page
		String foreign = "http://pages.example/?r=hub.gameportal.example";
		command(center.webView, foreign);
		// A portal host that appears only in the query does not keep the link in the app; it
		// leaves as an intent whose data is the link itself.
		assertEquals(foreign, next(center).getDataString());
	}

	@Test
	public void checkinAndPictureUploadGoToTheServerAndBackToThePage() throws Exception {
		account("hugo", "pw", true);
		CenterHomeActivity center = start(CenterHomeActivity.class, new Intent());
		// not checked in today: the dialog asks, its button opens the check-in page
		assertTrue(ShadowDialog.getLatestDialog() instanceof CheckinDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_checkin).performClick();
		assertEquals("http://portal.example/Account/Checkin", next(center).getDataString());
		assertEquals(View.VISIBLE, center.checkinView.getVisibility());
		click(center, R.id.center_home_checkin);
		// The header button asks the page to check in by loading a javascript: call, then hides
		// itself and marks the profile checked in.
		assertEquals("javascript:checkin();", loaded(center.webView));
		assertEquals(View.GONE, center.checkinView.getVisibility());
		assertTrue(store().userInfo.Profile.HasCheckin);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a file that is no picture: refused, and the upload dialog closes
		command(center.webView, "tq://uploadimage/?g=12");
		// Item 0 of the upload dialog picks from the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = next(center);
		// A non-picture is placed in the screen's image folder and handed back as the picked file.
		File text = new File(CenterHomeActivity.imageDir, "notes.txt");
		text.getParentFile().mkdirs();
		java.nio.file.Files.write(text.toPath(), "x".getBytes());
		shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		// Both conditions matter: the refusal must also dismiss the progress dialog the upload
		// opened.
		waitUntil(() -> "请选择图片文件！".equals(toast()) && !center.progressDialog.isShowing());

		// a photo from the camera is uploaded for the page's id and handed back to the page
		command(center.webView, "tq://uploadimage/?g=12");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent capture = next(center);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera result has no intent, so the file goes to the imagePath the screen chose.
		picture(center.imagePath);
		shadowOf(center).receiveResult(capture, Activity.RESULT_OK, null);
		waitUntil(() -> "上传图片成功！".equals(toast()));
		assertFalse(center.progressDialog.isShowing());
		String reply = loaded(center.webView);
		// The page's g value, 12, comes back in the reply beside the server's Id; the thumbnail is
		// a separate file named with a thumb_ prefix.
		assertTrue(reply, reply.startsWith("javascript:upload_finished({\"Id\":") && reply.contains("\"g\":\"12\""));
		assertTrue(new File(center.thumbPath).getName().startsWith("thumb_"));
	}
}
