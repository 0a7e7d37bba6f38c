/*
 * Exercises the restore centre, opened from the archive page header, across its three tabs: local
 * backups, the user's uploaded archives and collected archives. Server data is created before the
 * screen opens by uploading through the account store, whose JSON reply carries the new id. Each
 * tab is checked for listing, paging, sharing, downloading, restoring and deleting as it applies.
 * Deletes are confirmed both in the list and in the store or on disk. Each test logs in first,
 * because the online tabs act for the logged-in user.
 */
package com.jalnorix.player.archives;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.archives.ArchivesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.cache.AccountStore;
import com.jalnorix.player.data.BackupManager;
import com.jalnorix.player.json.Backups;
import com.jalnorix.player.util.ZipUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Job 8: the restore centre with local backups, my online archives and collected archives. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesRestoreCentreTest {

	/** The restore centre as the archive page's header opens it, for a logged-in user. */
	static ViewGroup openCentre(Activity home, int tab) throws Exception {
		// The header's restore button opens the centre; the tab index picks one of the three
		// header titles, so only 0 to 2 are valid, and any other index throws
		// ArrayIndexOutOfBoundsException.
		archivePage(home).findViewById(R.id.cundang_ll_huifu).performClick();
		Activity centre = open(home);
		centre.findViewById(new int[] { R.id.cundang_headtitle1, R.id.cundang_headtitle2, R.id.cundang_headtitle3 }[tab]).performClick();
		return (ViewGroup) centre.getWindow().getDecorView();
	}

	static int upload(String name) throws Exception {
		// Uploads use status -100 unless a test passes its own.
		return upload(name, -100);
	}

	static int upload(String name, int status) throws Exception {
		File zip = sd("x.zip");
		write(zip, "zip");
		// cat 3 puts the upload in the same category that fetchInternetArchives(3) and the lists
		// query; the JSON is compressed with ZipUtil and sent along with the small zip file
		// written above.
		String json = "{\"cat\":3,\"name\":\"" + name + "\",\"pkgname\":\"" + STARFARM + "\",\"status\":" + status + "}";
		// The regex keeps only the digits after "id": in the reply, so a reply containing "id":57
		// gives 57; if there is no id, the reply stays unchanged and parseInt throws
		// NumberFormatException.
		return Integer.parseInt(AppContext.getInstance().settingsStore.upload(ZipUtil.compress(json), zip).replaceAll(".*\"id\":(\\d+).*", "$1"));
	}

	/** Selects the row in select mode and deletes the selection. */
	static void deleteRow(ViewGroup centre, ListView list, int row) {
		// The right header button switches the list to select mode; then the row's checkbox is
		// ticked, delete is pressed and the confirm dialog is accepted.
		centre.findViewById(R.id.headview_right).performClick();
		row(list, row).findViewById(R.id.itemCb).performClick();
		centre.findViewById(R.id.cundang_ll_delete).performClick();
		press("确定");
	}

	@Test
	public void myOnlineArchivesAreListedSharedRefreshedAndDeleted() throws Exception {
		Activity home = launchHome();
		login();
		upload("甲");
		int second = upload("乙");
		// A folder named after the second upload's id is created, so the later delete can be shown
		// to remove local unpacked data as well.
		File unpacked = sd("18touch_helpers/archive/" + second);
		unpacked.mkdirs();
		ViewGroup centre = openCentre(home, 1);
		ViewGroup pages = centre.findViewById(R.id.cundang_scrolllayout);
		// There are no local backups, so the first page shows its empty message.
		assertEquals("暂无本地备份", text(pages.getChildAt(0), R.id.loadview_msg));

		ListView mine = pages.getChildAt(1).findViewById(R.id.cundang_internet_listview);
		waitUntil(() -> rowCount(mine) == 2);
		// Rows are newest first: 乙, uploaded later, is row 0.
		assertEquals("乙", text(row(mine, 0), R.id.itemName));
		assertEquals("甲", text(row(mine, 1), R.id.itemName));
		assertEquals("分享", text(row(mine, 0), R.id.itemCollect));
		row(mine, 0).findViewById(R.id.itemCollect).performClick();
		waitUntil(() -> "分享成功".equals(toast()));
		// After sharing succeeds, the same button shows the under-review label instead.
		assertEquals("审核中", text(row(mine, 0), R.id.itemCollect));

		upload("丙");
		pull(mine);
		// The pull brings in only the one upload made after the list loaded, and it becomes row 0.
		waitUntil(() -> "更新了1条新内容".equals(toast()));
		assertEquals("丙", text(row(mine, 0), R.id.itemName));
		loadMore(mine);
		waitUntil(() -> footer(mine).equals("没有更多了"));

		// 丙 was inserted on top, so row 1 is now 乙, the upload whose unpacked folder was created
		// above.
		deleteRow(centre, mine, 1);
		waitUntil(() -> "删除成功1个，失败0个".equals(toast()));
		assertEquals(2, rowCount(mine));
		assertFalse(unpacked.exists());
		// The server itself now holds two archives, not only the list.
		assertEquals(2, AppContext.getInstance().settingsStore.fetchInternetArchives(3).size());
	}

	@Test
	public void rowsShowTheirOwnIconAndAShareButtonForAnyStatus() throws Exception {
		Activity home = launchHome();
		login();
		upload("丁", 1);
		// One backup has an empty icon and one has a URL; the path uses the icon's length, so the
		// two backups get different files.
		for (String icon : new String[] { "", "http://dl.gamebox.example/icon/starfarm.png" }) {
			Backups b = new Backups();
			b.setPkname(STARFARM);
			b.setIcon(icon);
			b.setBkname("星际农场");
			b.setPath(sd("backup" + icon.length() + ".zip").getPath());
			new BackupManager(home).saveBackup(b);
		}
		ViewGroup pages = openCentre(home, 0).findViewById(R.id.cundang_scrolllayout);
		ListView local = pages.getChildAt(0).findViewById(R.id.cundang_this_listview);
		// The adapter binds position 1 into the view already used for row 0, and the icon must end
		// up GONE, so state from the recycled row does not carry over.
		View recycled = local.getAdapter().getView(1, row(local, 0), local);
		assertEquals(View.GONE, recycled.findViewById(R.id.itemIcon).getVisibility());

		ListView mine = pages.getChildAt(1).findViewById(R.id.cundang_internet_listview);
		waitUntil(() -> rowCount(mine) == 1);
		// An upload with status 1 still shows the share label.
		assertEquals("分享", text(row(mine, 0), R.id.itemCollect));
	}

	@Test
	public void collectedFolderArchiveIsDownloadedRestoredByNameAndDeleted() throws Exception {
		File data = new File("/data/data/" + STARFARM);
		delete(data);
		write(new File(data, "shared_prefs/save.xml"), "<map />");
		Activity home = launchHome();
		login();
		AccountStore user = AppContext.getInstance().settingsStore;
		// The archive is collected directly through the store, so the tab has one row when it
		// opens.
		user.collectArchive(202, true);
		ViewGroup centre = openCentre(home, 2);
		ListView collects = ((ViewGroup) centre.findViewById(R.id.cundang_scrolllayout)).getChildAt(2).findViewById(R.id.cundang_collect_listview);
		waitUntil(() -> rowCount(collects) == 1);
		assertEquals("星际农场开局存档", text(row(collects, 0), R.id.itemName));
		assertEquals("下载", text(row(collects, 0), R.id.itemAction));

		row(collects, 0).findViewById(R.id.itemAction).performClick();
		waitUntil(() -> "使用".equals(text(row(collects, 0), R.id.itemAction)));
		row(collects, 0).findViewById(R.id.itemAction).performClick();
		// Using the collected archive shows the other-version tip before anything is overwritten.
		assertTrue(dialogText(), dialogText().contains(string(R.string.cundang_huifu_use_other_tip)));
		press("继续");
		waitUntil(() -> string(R.string.txt_covercundangsuccess).equals(toast()));
		// This folder archive restores both the prefs file and the SD-card save, with the same
		// level in each.
		assertEquals("<map><int name=\"level\" value=\"5\" /></map>", read(new File(data, "shared_prefs/save.xml")));
		assertEquals("level=5", read(sd("Android/data/" + STARFARM + "/saves/farm.dat")));

		deleteRow(centre, collects, 0);
		waitUntil(() -> "删除成功1个，失败0个".equals(toast()));
		assertEquals(0, rowCount(collects));
		// Deleting from the tab also removes the collect from the store, not only the row.
		assertEquals(0, user.loadCollects(3).size());
	}
}
