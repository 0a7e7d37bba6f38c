/*
 * Opens the image viewer with a url extra against the test server, once for an image that loads
 * and once for one that is missing. A loaded image shows the web view, saves to the picture folder
 * under external storage and closes on its close button. A failed load hides both views, shows a
 * failure toast and refuses to save.
 */
package com.jalnorix.player.search;

import static com.jalnorix.player.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.jalnorix.player.ImageActivity;
import com.jalnorix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Job 3: the image viewer an article's picture opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchImageViewerTest {

	static ImageActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
		intent.putExtra("url", url);
		// The viewer is taken through its full setup, so it starts loading the url at once.
		return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
	}

	@Test
	public void showsSavesAndCloses() throws Exception {
		serverUp();
		ImageActivity viewer = open("http://dl.gamebox.example/icon/p1011.png");
		// The web view turns visible only after a load succeeds, so it serves as the wait
		// condition.
		waitUntil(() -> viewer.findViewById(R.id.webView).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, viewer.findViewById(R.id.loadview).getVisibility());
		viewer.findViewById(R.id.img_web_save).performClick();
		// The saved name is the last part of the url, p1011.png, placed under
		// gamehub_helpers/picture.
		File saved = new File(Environment.getExternalStorageDirectory(), "gamehub_helpers/picture/p1011.png");
		assertTrue(saved.length() > 0);
		// The toast gives the path starting at sdcard, not the full external storage path.
		assertEquals("保存成功: \nsdcard/gamehub_helpers/picture/p1011.png", toast());
		viewer.findViewById(R.id.img_web_close).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void aFailedLoadIsShownAndCannotBeSaved() throws Exception {
		serverUp();
		ImageActivity viewer = open("http://dl.gamebox.example/icon/missing.png");
		// The load view hides when loading ends, whether it failed or not, so here it is the wait
		// condition.
		waitUntil(() -> viewer.findViewById(R.id.loadview).getVisibility() == View.GONE);
		assertEquals("图片加载失败", toast());
		assertFalse(viewer.isFinishing());
		assertEquals(View.GONE, viewer.findViewById(R.id.webView).getVisibility());
		viewer.findViewById(R.id.img_web_save).performClick();
		assertEquals("保存失败", toast());
	}
}
