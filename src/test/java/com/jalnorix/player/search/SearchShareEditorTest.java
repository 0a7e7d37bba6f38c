/*
 * Opens an article against the test server and shares it through the share editor three times. The
 * first round edits the text and publishes, checking the RESULT_OK intent with its content and
 * image file, then feeds that result back to the article. The second and third rounds cancel, once
 * with system Back and once with the editor's back button. The article starts the editor for a
 * result, and the test builds each editor from that recorded intent.
 */
package com.jalnorix.player.search;

import static com.jalnorix.player.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalnorix.player.ArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.ShareEditerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Job 4: sharing an article opens the share editor, which hands back the edited text or cancels. */
@RunWith(RobolectricTestRunner.class)
public class SearchShareEditorTest {

	@Test
	public void editPublishOrCancel() throws Exception {
		serverUp();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
		open.putExtra("url", "http://www.gamesite.example/api/g/post/?n=1011");
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, open).setup().get();
		WebView page = article.findViewById(R.id.webView);
		// The article's html has been loaded into the web view once getLastLoadDataWithBaseURL is
		// set, and only then is the share button pressed.
		waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		// the list that led here showed the article's picture, so the image loader holds it
		String picture = "http://dl.gamebox.example/icon/p1011.png";
		// Disk caching is on, so a file for the picture exists; the result's share_image is later
		// checked to be a real file.
		ImageLoader.getInstance().loadImageSync(picture, new DisplayImageOptions.Builder().cacheOnDisk(true).build());

		article.findViewById(R.id.headview_share).performClick();
		// The article starts the editor for a result; the test reads that request and passes its
		// intent to the editor it builds.
		ShadowActivity.IntentForResult asked = shadowOf(article).getNextStartedActivityForResult();
		assertEquals(picture, asked.intent.getStringExtra("share_image"));
		ShareEditerActivity editor = Robolectric.buildActivity(ShareEditerActivity.class, asked.intent).setup().get();
		EditText content = editor.findViewById(R.id.share_editer_content);
		// The editor starts with the article's title, a space, and the article's page link.
		assertEquals("星际农场开局种什么 http://www.gamesite.example/1011.html", content.getText().toString());
		ImageView image = editor.findViewById(R.id.share_editer_image);
		// The picture loads after setup, so the test waits for the drawable.
		waitUntil(() -> image.getDrawable() != null);

		content.setText("开局就种土豆 http://www.gamesite.example/1011.html");
		editor.findViewById(R.id.share_editer_pub).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		Intent result = shadowOf(editor).getResultIntent();
		assertEquals("开局就种土豆 http://www.gamesite.example/1011.html", result.getStringExtra("share_content"));
		assertTrue(new File(result.getStringExtra("share_image")).isFile());
		// The published result goes back to the article, so the article's handling of it runs
		// before the next share.
		shadowOf(article).receiveResult(asked.intent, Activity.RESULT_OK, result);

		// back, or the editor's back button, cancels
		article.findViewById(R.id.headview_share).performClick();
		editor = Robolectric.buildActivity(ShareEditerActivity.class, shadowOf(article).getNextStartedActivityForResult().intent).setup().get();
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		// Back cancels with no result intent to check, only RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
		article.findViewById(R.id.headview_share).performClick();
		editor = Robolectric.buildActivity(ShareEditerActivity.class, shadowOf(article).getNextStartedActivityForResult().intent).setup().get();
		editor.findViewById(R.id.share_editer_back).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
	}
}
