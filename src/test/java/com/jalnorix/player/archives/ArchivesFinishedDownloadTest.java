/*
 * Starts two downloads from the home screen through ToastUtil.startDownload and checks what each
 * becomes once finished. A package file is handed to the system installer by a view intent that
 * points at the downloaded file on the SD card. A zip from the script path is unpacked into the
 * data-packet folder instead. The installer intent is read from the shadow application only after
 * AppContext.archivedDownloads holds one entry, so it is the intent the finished download started.
 */
package com.jalnorix.player.archives;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.archives.ArchivesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: what a finished download leads to, by its kind (an archive's, unpacked: ArchivesGameTest). */
@RunWith(RobolectricTestRunner.class)
public class ArchivesFinishedDownloadTest {

	@Test
	public void apkGoesToTheInstallerDataPacketIsUnpacked() throws Exception {
		launchHome();
		Application app = RuntimeEnvironment.getApplication();
		String apk = "http://dl.gamebox.example/apk/com.samplegames.starfarm.speed.apk";
		ToastUtil.startDownload(app, ArchivesDownloadsTest.info("星际农场加速器", apk));
		// The started activity is read only after this count reaches one, so the intent checked
		// below comes from the finished download.
		waitUntil(() -> AppContext.archivedDownloads.size() == 1);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + sd("game_helpers/download/com.samplegames.starfarm.speed.apk"), install.getDataString());
		// FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the application
		// context, not from an activity.
		assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		ToastUtil.startDownload(app, ArchivesDownloadsTest.info("一键收菜", "http://dl.gamebox.example/script/starfarm_harvest.zip"));
		waitUntil(() -> string(R.string.txt_datapacket_success).equals(toast()));
		// The zip's base name becomes both the folder and the file name, with a .rel extension,
		// and the content must match exactly.
		assertEquals("tap 540 1600\nwait 300000\nloop", read(sd("18touch_helpers/datapacket/starfarm_harvest/starfarm_harvest.rel")));
	}
}
