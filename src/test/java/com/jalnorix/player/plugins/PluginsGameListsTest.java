/*
 * Opens one game's plugin screen and crack screen from the home pages' "my" lists, and follows
 * each row's action button through changes in install state. The button text depends on whether
 * the package is installed, so the tests install or delete packages through the shadow package
 * manager and check the text again. The crack test builds its screen through an ActivityController
 * so it can destroy it. It then reads LocalBroadcastManager's private receiver map to check that
 * the screen's receiver was removed.
 */
package com.jalnorix.player.plugins;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.plugins.PluginsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.ChajianActivity;
import com.jalnorix.player.PojieActivity;
import com.jalnorix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

/** One game's plugins and cracks, opened from the home pages' "my" lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PluginsGameListsTest {

	/**
	 * Returns the row's action button, whose text offers install or launch.
	 */
	static Button action(ListView list, int i) {
		return (Button) row(list, i).findViewById(R.id.itemAction);
	}

	@Test
	public void gamePluginsInstallThenLaunchAndOpenDetail() throws Exception {
		Activity home = launchHome();
		tap(tabList(openPage(home, R.id.sml_item_chajian, 3), 0), "剑影传说");
		ChajianActivity plugins = open(home);
		assertEquals("剑影传说插件", text(plugins, R.id.headview_title));

		// this version's plugins, then the other versions'
		ListView list = (ListView) plugins.findViewById(R.id.chajian_listview1);
		ListView more = (ListView) plugins.findViewById(R.id.chajian_listview2);
		// The first list holds plugins for the installed version, the second those for other
		// versions.
		assertEquals(Arrays.asList("剑影传说掉落查询"), names(list));
		assertEquals(Arrays.asList("剑影传说旧版修改器"), names(more));
		assertEquals(View.GONE, plugins.findViewById(R.id.tabview_msg1).getVisibility());

		// not installed: the button downloads the plugin, which goes to the installer
		Button button = action(list, 0);
		assertEquals("安装", button.getText().toString());
		button.performClick();
		// The download record for the plugin's APK has type 1; once it finishes, the APK is
		// offered to the installer.
		assertEquals(1, downloaded("http://dl.gamebox.example/apk/com.samplegames.bladelegend.drops.apk").getType());
		assertEquals("application/vnd.android.package-archive", next(plugins).getType());

		// once the system has installed it, the list says so and the button launches it
		install("com.samplegames.bladelegend.drops");
		// The button is fetched again from the list after the install rather than reusing the
		// earlier one.
		button = action(list, 0);
		assertEquals("启动", button.getText().toString());
		// Only the installed plugin changes; the other version's row still offers install.
		assertEquals("安装", action(more, 0).getText().toString());
		button.performClick();
		assertEquals("com.samplegames.bladelegend.drops", next(plugins).getComponent().getPackageName());

		tap(more, "剑影传说旧版修改器");
		assertDetail(next(plugins), "插件简介", PluginsPagesTest.DETAIL + "tools/312", 1);
	}

	@Test
	public void gamePluginsAndCracksOpenedWithoutAGameShowTheirMessages() throws Exception {
		serverUp();
		String[] titles = { "插件", "汉化破解" };
		for (int i = 0; i < 2; i++) {
			// Both screens are started directly, not through a game row, and each shows both
			// message views in place of its lists.
			Activity page = start(new Intent(RuntimeEnvironment.getApplication(), i == 0 ? ChajianActivity.class : PojieActivity.class));
			assertEquals(titles[i], text(page, R.id.headview_title));
			assertEquals(View.VISIBLE, page.findViewById(R.id.tabview_msg1).getVisibility());
			assertEquals(View.VISIBLE, page.findViewById(R.id.tabview_msg2).getVisibility());
		}
	}

	@Test
	public void gameCracksLaunchThenReinstallAfterRemovalAndOpenDetail() throws Exception {
		Activity home = launchHome();
		tap(tabList(openPage(home, R.id.sml_item_pojie, 5), 0), "星际农场");
		// The screen is built through a controller instead of open, so the test can destroy it
		// later.
		ActivityController<PojieActivity> controller = Robolectric.buildActivity(PojieActivity.class, next(home)).setup();
		PojieActivity cracks = controller.get();
		assertEquals("星际农场汉化破解", text(cracks, R.id.headview_title));

		ListView list = (ListView) cracks.findViewById(R.id.chajian_listview1);
		assertEquals(Arrays.asList("星际农场汉化版"), names(list));
		// no crack for other versions: the message in place of the second list
		assertEquals(View.GONE, cracks.findViewById(R.id.chajian_listview2).getVisibility());
		assertEquals(View.VISIBLE, cracks.findViewById(R.id.tabview_msg2).getVisibility());

		// the crack's package is installed: the button launches it
		Button button = action(list, 0);
		assertEquals("启动", button.getText().toString());
		button.performClick();
		assertEquals("com.samplegames.starfarm", next(cracks).getComponent().getPackageName());

		// removed by the system: the list says so
		shadowOf(cracks.getPackageManager()).deletePackage("com.samplegames.starfarm");
		// Deleting the package alone does not notify the screen; the removal broadcast does, and
		// idle lets its receiver run before the button is read.
		AppContext.getInstance().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.samplegames.starfarm")));
		idle();
		assertEquals("安装", action(list, 0).getText().toString());

		tap(list, "星际农场汉化版");
		assertDetail(next(cracks), "汉化破解简介", PluginsPagesTest.DETAIL + "cracks/501", 2);

		// a closed screen no longer listens
		controller.destroy();
		// mReceivers is LocalBroadcastManager's private map keyed by receiver; the screen's
		// refreshReceiver must be gone from it after destroy.
		Object receivers = field(LocalBroadcastManager.getInstance(cracks), "mReceivers");
		assertFalse(((Map<?, ?>) receivers).containsKey(field(cracks, "refreshReceiver")));
	}
}
