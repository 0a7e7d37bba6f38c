/*
 * Exercises the settings screen row by row: the version label, the cache size and its clearing,
 * the version check, share, the download and float-view screens, about, and back. A second test
 * fills the saved helper-apps file with an empty list and checks that the family screen still
 * fetches from the server and rewrites that file.
 */
package com.jalnorix.player.search;

import static com.jalnorix.player.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalnorix.player.R;
import com.jalnorix.player.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 2: the settings rows, about, and the helper apps (family) list. */
@RunWith(RobolectricTestRunner.class)
public class SearchSettingsTest {

	@Test
	public void rowsDoTheirJobs() throws Exception {
		serverUp();
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// A 3000-byte file makes the shown size a non-zero KB figure, so the clearing can be seen
		// to bring it down to 0KB.
		Files.write(new File(files, "search_hot_tag2.xml").toPath(), new byte[3000]);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("V1.0", text(settings, R.id.setting_version_txt));
		// The cache size fills in after the screen is built, so the test waits for it to be
		// non-empty.
		waitUntil(() -> !text(settings, R.id.setting_cache_size).isEmpty());
		assertTrue(text(settings, R.id.setting_cache_size).endsWith("KB"));
		assertFalse(text(settings, R.id.setting_cache_size).equals("0KB"));

		settings.findViewById(R.id.setting_cache).performClick();
		waitUntil(() -> text(settings, R.id.setting_cache_size).equals("0KB"));
		// Clearing the cache deletes the hot-tag file itself, not only the figure shown.
		assertFalse(new File(files, "search_hot_tag2.xml").exists());

		settings.findViewById(R.id.setting_version).performClick();
		idle();
		assertEquals("已是最新版本", toast());
		// Feedback is clicked with nothing checked, so the only thing tested is that the click
		// does not throw.
		settings.findViewById(R.id.setting_feedback).performClick();

		settings.findViewById(R.id.setting_share).performClick();
		// Share is started for a result, so its intent is read with
		// getNextStartedActivityForResult.
		Intent share = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(".ShareEditerActivity", share.getComponent().getShortClassName());
		assertEquals("游戏助手", share.getStringExtra("share_content"));

		settings.findViewById(R.id.setting_download).performClick();
		assertEquals(".SettingDownloadActivity", next(settings).getComponent().getShortClassName());
		settings.findViewById(R.id.setting_floatview).performClick();
		assertEquals(".SettingFloatviewActivity", next(settings).getComponent().getShortClassName());
		settings.findViewById(R.id.setting_about).performClick();
		Activity about = open(settings);
		// The about screen formats the bare version 1.0 into its own string, while settings shows
		// V1.0.
		assertEquals(about.getString(R.string.app_about_version, "1.0"), text(about, R.id.about_app_version));
		about.findViewById(R.id.headview_back).performClick();
		assertTrue(about.isFinishing());
		settings.findViewById(R.id.headview_back).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void helperAppsFromTheServerEvenAfterAnEmptyList() throws Exception {
		serverUp();
		// a saved answer without families (as the server may give) must not end the screen
		File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "family.xml");
		Files.write(saved.toPath(), "{\"family\":[]}".getBytes(StandardCharsets.UTF_8));
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_family).performClick();
		Activity family = open(settings);
		ListView list = family.findViewById(R.id.family_view);
		// Three rows show that the server's list replaced the empty saved answer.
		waitUntil(() -> rowCount(list) == 3);
		assertTrue(texts(row(list, 0)).startsWith("星际农场助手 | 自动收菜提醒"));
		row(list, 0).findViewById(R.id.family_item_download).performClick();
		// The download button starts a view intent on the helper's apk url.
		assertEquals("http://dl.gamebox.example/apk/com.samplegames.starfarm.helper.apk", next(family).getDataString());
		// The saved file is rewritten with the server's answer, so the next start has families to
		// show.
		assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("星际农场助手"));
	}
}
