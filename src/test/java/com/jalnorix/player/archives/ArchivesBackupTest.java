/*
 * Drives backing up, restoring and uploading a game's data through the screens. Before each test a
 * known data tree for the game is written: private prefs, a lib file and an external save. backUp
 * then walks from home to the backup list, through the backup dialog, and on to the game's backups
 * screen, and three tests start from it. The remaining test removes the game after the list is
 * built. Results are checked on the screens, in the zip on storage, and through BackupManager and
 * the settings store.
 */
package com.jalnorix.player.archives;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.archives.ArchivesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.data.BackupManager;
import com.jalnorix.player.json.Backups;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Jobs 5, 6 and 7: backing up a game's data, restoring a local backup, uploading one. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesBackupTest {

	static final File DATA = new File("/data/data/" + STARFARM);

	@Before
	public void gameData() throws Exception {
		// Deleting first keeps files left by an earlier test out of the backup.
		delete(DATA);
		write(new File(DATA, "shared_prefs/save.xml"), "<map>mine</map>");
		// The lib file exists so the zip can be shown to leave lib/ out.
		write(new File(DATA, "lib/libgame.so"), "code");
		write(sd("Android/data/" + STARFARM + "/saves/farm.dat"), "level=7");
	}

	/** Backs 星际农场 up from the backup screen with the remark, and opens the game's backups. */
	static Activity backUp(String remark) throws Exception {
		Activity home = launchHome();
		archivePage(home).findViewById(R.id.cundang_ll_beifeng).performClick();
		Activity games = open(home);
		ListView list = games.findViewById(R.id.cundang_lv_list);
		int row = texts(list, R.id.item_beifeng_txt_title).indexOf("星际农场");
		// Before the backup, the row's state reads "暂无备份".
		assertEquals("暂无备份", text(row(list, row), R.id.item_beifeng_txt_state));
		row(list, row).findViewById(R.id.item_beifeng_btn_bf).performClick();
		((EditText) dialog().findViewById(R.id.backup_describe)).setText(remark);
		press("开始备份");
		// The backup runs off the main thread; waitUntil keeps the looper moving until the dialog
		// reports success.
		waitUntil(() -> dialogText().contains("备份成功"));
		press("确定");
		// The row is built again from the adapter, so it shows the count after the backup:
		// "已备份1个".
		assertEquals("已备份1个", text(row(list, row), R.id.item_beifeng_txt_state));
		// Tapping the game's row asks for its backups screen, which open() then starts.
		tap(list, row);
		return open(games);
	}

	@Test
	public void backupZipsTheGameDataAndListsTheRecord() throws Exception {
		Activity backups = backUp("第一关");
		File[] zips = sd("18touch_helpers/backups").listFiles();
		assertEquals(1, zips.length);
		// The name is the package with its dots escaped, a dash, eight digits, a dash, six digits
		// and ".zip".
		assertTrue(zips[0].getName(), zips[0].getName().matches(STARFARM.replace(".", "\\.") + "-\\d{8}-\\d{6}\\.zip"));
		List<String> entries = new ArrayList<>();
		try (ZipFile zip = new ZipFile(zips[0])) {
			for (ZipEntry e : Collections.list(zip.entries()))
				entries.add(e.getName());
		}
		// Entries sit under a folder named like the zip: private data under the package name,
		// external data under ".external." plus the package.
		String base = zips[0].getName().replace(".zip", "");
		assertTrue(entries.toString(), entries.contains(base + "/" + STARFARM + "/shared_prefs/save.xml"));
		assertTrue(entries.toString(), entries.contains(base + "/.external." + STARFARM + "/saves/farm.dat"));
		assertTrue(entries.toString(), entries.stream().noneMatch(e -> e.contains("/lib/")));

		ListView list = backups.findViewById(R.id.cundang_lv_infos);
		assertEquals(1, rowCount(list));
		assertEquals("星际农场", text(row(list, 0), R.id.itemName));
		assertEquals("第一关", text(row(list, 0), R.id.itemDescript));
		// The time column comes from the zip's file name through formatFileTime, so both must
		// derive the same value.
		assertEquals(AppContext.formatFileTime(zips[0].getName()), text(row(list, 0), R.id.itemTime));
	}

	@Test
	public void gameRemovedSinceTheListWasBuiltIsNotBackedUp() throws Exception {
		Activity home = launchHome();
		archivePage(home).findViewById(R.id.cundang_ll_beifeng).performClick();
		ListView list = open(home).findViewById(R.id.cundang_lv_list);
		int row = texts(list, R.id.item_beifeng_txt_title).indexOf("星际农场");
		// The package is removed after the list was built, so the row still shows the game when
		// its button is pressed.
		shadowOf(home.getPackageManager()).removePackage(STARFARM);
		row(list, row).findViewById(R.id.item_beifeng_btn_bf).performClick();
		assertEquals("请先安装'星际农场'游戏", toast());
	}

	@Test
	public void localBackupIsRestoredAndAMissingOneOffersToDropItsRecord() throws Exception {
		ListView list = backUp("").findViewById(R.id.cundang_lv_infos);
		// Both files change after the backup, so the restore can be seen bringing back the
		// backed-up contents.
		write(new File(DATA, "shared_prefs/save.xml"), "<map>changed</map>");
		write(sd("Android/data/" + STARFARM + "/saves/farm.dat"), "level=1");

		row(list, 0).findViewById(R.id.itemAction).performClick();
		press("继续");
		waitUntil(() -> dialogText().contains("恢复成功"));
		assertEquals("<map>mine</map>", read(new File(DATA, "shared_prefs/save.xml")));
		assertEquals("level=7", read(sd("Android/data/" + STARFARM + "/saves/farm.dat")));
		press("确定");

		// Deletes the zip named by the first record while leaving the record in place.
		new File(new BackupManager(list.getContext()).getBackups().get(0).getPath()).delete();
		row(list, 0).findViewById(R.id.itemAction).performClick();
		assertTrue(dialogText(), dialogText().contains("备份“星际农场”的文件已不存在，是否删除这条记录？"));
		press("确定");
		// Confirming removes the record from the screen and from BackupManager's store.
		assertEquals(0, rowCount(list));
		assertEquals(0, new BackupManager(list.getContext()).getBackups().size());
	}

	@Test
	public void uploadNeedsLoginAsksOffWifiAndIsDoneOnce() throws Exception {
		Activity backups = backUp("上传用");
		ListView list = backups.findViewById(R.id.cundang_lv_infos);
		row(list, 0).findViewById(R.id.itemCollect).performClick();
		// Without a login, the upload button only asks; "登录" then starts the login screen.
		assertTrue(dialogText(), dialogText().contains("上传存档需要先登录"));
		press("登录");
		assertEquals("com.jalnorix.player.center.CenterLoginActivity", next(backups).getComponent().getClassName());

		login();
		row(list, 0).findViewById(R.id.itemCollect).performClick();
		assertTrue(dialogText(), dialogText().contains("当前不是WiFi网络，是否继续上传？"));
		press("取消");
		// Cancelling starts no upload: the latest dialog is still the WiFi question, not a result.
		assertTrue(dialogText(), dialogText().contains("当前不是WiFi网络"));

		row(list, 0).findViewById(R.id.itemCollect).performClick();
		press("继续");
		waitUntil(() -> dialogText().contains("上传成功"));
		press("确定");
		Backups record = new BackupManager(backups).getBackups().get(0);
		// A successful upload stores the server's id in the local record, and the same id and
		// remark head the list the settings store fetches.
		assertTrue(record.getInternetid() > 0);
		assertEquals(record.getInternetid(), AppContext.getInstance().settingsStore.fetchInternetArchives(3).get(0).id);
		assertEquals("上传用", AppContext.getInstance().settingsStore.fetchInternetArchives(3).get(0).descript);

		row(list, 0).findViewById(R.id.itemCollect).performClick();
		press("继续");
		// A second upload of the same record ends with the already-uploaded toast.
		waitUntil(() -> string(R.string.cundang_upload_exist_internet).equals(toast()));
	}
}
