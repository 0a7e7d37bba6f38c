package com.jalnorix.player.guides;

import static com.jalnorix.player.guides.GuidesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.download.DownloadManager;
import com.jalnorix.player.json.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** The hot game cards, opened from the zones grid of the guide tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuidesHotGameTest {

	static void installHelper(String pkg) {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		packages.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
		packages.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
	}

	static boolean queued(String url) {
		DownloadInfo info = new DownloadInfo(url);
		DownloadManager downloads = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
		return downloads.isDownloading(info) || downloads.isCompleted(info);
	}

	@Test
	public void hotGameCardsOpenDownloadAndLaunchTheirGames() throws Exception {
		Activity home = launchHome();
		installHelper("com.samplegames.bladelegend.helper");
		tap((GridView) guidePage(home, 2).findViewById(R.id.gonglue_gridView), 0);
		Activity cards = open(home);

		// one card per hot game with a zone image, the tapped one shown with its picture
		ViewGroup pager = (ViewGroup) cards.findViewById(R.id.games_scrolllayout);
		assertEquals(3, pager.getChildCount());
		View card = pager.getChildAt(0);
		assertEquals(0, pager.getScrollX());
		assertEquals("剑影传说", text(card, R.id.itemTitle));
		waitUntil(() -> card.findViewById(R.id.itemImage).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, card.findViewById(R.id.loadview).getVisibility());

		// its game's zone, the game's download, its installed helper launched
		card.findViewById(R.id.itemButton1).performClick();
		assertEquals("com.jalnorix.player.GonglueZoneActivity", shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
		assertEquals("剑影传说", AppContext.getInstance().currentGame.name);
		card.findViewById(R.id.itemButton2).performClick();
		waitUntil(() -> queued("http://dl.gamebox.example/apk/com.samplegames.bladelegend.apk"));
		assertTrue(queued("http://dl.gamebox.example/apk/com.samplegames.bladelegend.apk"));
		assertEquals(View.VISIBLE, card.findViewById(R.id.itemButton3).getVisibility());
		assertEquals("启动助手", text(card, R.id.itemButton3_text));
		card.findViewById(R.id.itemButton3).performClick();
		assertEquals("com.samplegames.bladelegend.helper", shadowOf(cards).getNextStartedActivity().getComponent().getPackageName());

		// a helper that is not installed is downloaded
		View other = pager.getChildAt(1);
		assertEquals("星际农场", text(other, R.id.itemTitle));
		other.findViewById(R.id.itemButton3).performClick();
		waitUntil(() -> queued("http://dl.gamebox.example/apk/com.samplegames.starfarm.helper.apk"));
		assertTrue(queued("http://dl.gamebox.example/apk/com.samplegames.starfarm.helper.apk"));
	}
}
