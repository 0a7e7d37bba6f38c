/*
 * Drives the downloads screen against AppContext's static lists: downloadingList, waitingList,
 * archivedDownloads and installedDownloads. Downloads start through ToastUtil.startDownload. The
 * stub server answers the dl.gamebox.example addresses, and two tests run their own loopback
 * HttpServer for responses that have no length, that redirect, or that break off. tab() reaches
 * the screen's two pages, running and finished, while longPress and real touch events cover the
 * rows' long-press actions. Every test checks both the lists on screen and the files under
 * game_helpers/download.
 */
package com.jalnorix.player.archives;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.archives.ArchivesScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.SettingDownloadActivity;
import com.jalnorix.player.db.DownloadDao;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.util.ToastUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

/** Job 9: the downloads manager, its queue, pause and resume, removal, and the finished list. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesDownloadsTest {

	/**
	 * Four downloads, one more than the three that may run at once in the first test.
	 */
	static final String[] APKS = { "com.samplegames.starfarm.speed", "com.samplegames.bladelegend.drops",
			"com.samplegames.bladelegend.mod", "com.samplegames.blockrun.maps" };

	static String apk(String name) {
		return "http://dl.gamebox.example/apk/" + name + ".apk";
	}

	static DownloadInfo info(String name, String url) {
		DownloadInfo info = new DownloadInfo();
		info.setType(1);
		info.setName(name);
		info.setUrl(url);
		return info;
	}

	static ListView tab(Activity downloads, int i) {
		// Child 0 of the scroll layout is the running page and child 1 the finished page; each
		// holds a games_listview.
		return ((ViewGroup) downloads.findViewById(R.id.games_scrolllayout)).getChildAt(i).findViewById(R.id.games_listview);
	}

	static void longPress(ListView list, int i) {
		// Passes i as both position and id, which matches row(list, i) only for a list without
		// header rows.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, i), i, i);
	}

	@Test
	public void threeDownloadAtOnceTheRestWaitAndFinishedOnesOpenOrGo() throws Exception {
		launchHome();
		Activity downloads = Robolectric.buildActivity(SettingDownloadActivity.class).setup().get();
		for (String name : APKS)
			ToastUtil.startDownload(downloads, info(name, apk(name)));
		// the address checks' answers are all posted (their threads ended) before the main thread
		// takes them, one task at a time, so no download ends in between
		for (int i = 0; i < 1000 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getSimpleName().equals("RedirectCheckThread")); i++)
			Thread.sleep(10);
		// One task at a time, stopping at most after 50, as soon as all four downloads are placed;
		// no later progress or end runs before the counts are checked.
		for (int i = 0; i < 50 && AppContext.downloadingList.size() + AppContext.waitingList.size() < 4; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		// Three run and one waits; the running tab and its header count all four.
		assertEquals(3, AppContext.downloadingList.size());
		ListView running = tab(downloads, 0);
		assertEquals(4, rowCount(running));
		assertEquals("下载中(4)", text(downloads, R.id.games_headtitle2));
		// the one taken last waits: the newest row
		String waiting = AppContext.waitingList.get(0).getName();
		assertEquals(waiting, text(row(running, 0), R.id.item_mygame_txt_title));
		assertEquals("等待中", text(row(running, 0), R.id.item_mygame_txt_schedule));
		// Pausing the waiting row takes it off the waiting list, so it never starts.
		row(running, 0).findViewById(R.id.item_mygame_btn_pause).performClick();
		assertTrue(AppContext.waitingList.isEmpty());

		waitUntil(() -> AppContext.archivedDownloads.size() == 3);
		// Once the three running downloads end, only the paused one is left on the running page.
		assertEquals(1, rowCount(running));
		longPress(running, 0);
		// It never finished, so the long press asks to remove an item still downloading;
		// confirming empties the page.
		assertTrue(dialogText(), dialogText().contains("该文件还在下载中,确定要移除下载项: " + waiting + "？"));
		press("确定");
		assertEquals(0, rowCount(running));

		downloads.findViewById(R.id.games_headtitle3).performClick();
		ListView finished = tab(downloads, 1);
		assertEquals(3, rowCount(finished));
		assertEquals("已完成(3)", text(downloads, R.id.games_headtitle3));
		DownloadInfo first = AppContext.archivedDownloads.get(0);
		// The saved file equals the bytes the server gives for the same address.
		assertArrayEquals(fetch(first.getUrl()), Files.readAllBytes(new File(first.getPath()).toPath()));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the installer offered at each end
		tap(finished, 0);
		Intent open = next(downloads);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("file://" + first.getPath(), open.getDataString());
		// Tapping a finished APK opens its file with the package-archive MIME type.
		assertEquals("application/vnd.android.package-archive", open.getType());

		longPress(finished, 0);
		press("确定");
		assertEquals(2, rowCount(finished));
		// Deleting a finished row also removes its file.
		assertFalse(new File(first.getPath()).exists());
	}

	@Test
	public void resumedDownloadsEachContinueFromTheirOwnOffset() throws Exception {
		launchHome();
		DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
		byte[][] whole = new byte[2][];
		// Download i is paused after (i + 1) × 20 bytes: 20 for the first, 40 for the second.
		for (int i = 0; i < 2; i++) {
			// a download paused after (i + 1) * 20 bytes: its record and its .tmp (marked 'x')
			whole[i] = fetch(apk(APKS[i]));
			DownloadInfo info = info(APKS[i], apk(APKS[i]));
			info.setPath(sd("game_helpers/download/" + APKS[i] + ".apk").getPath());
			info.setTotalSize(whole[i].length);
			info.setCurrentSize((i + 1) * 20);
			dao.insert(info);
			byte[] part = new byte[(i + 1) * 20];
			Arrays.fill(part, (byte) 'x');
			new File(info.getPath()).getParentFile().mkdirs();
			Files.write(new File(info.getPath() + ".tmp").toPath(), part);
		}
		// Makes AppContext read the records just written to the database.
		AppContext.reloadDownloads();
		Activity downloads = Robolectric.buildActivity(SettingDownloadActivity.class).setup().get();
		ListView running = tab(downloads, 0);
		for (int i = 0; i < 2; i++)
			row(running, i).findViewById(R.id.item_mygame_btn_pause).performClick();
		waitUntil(() -> AppContext.archivedDownloads.size() == 2);
		for (int i = 0; i < 2; i++) {
			byte[] expected = whole[i].clone();
			// Expected is the 'x' prefix from the .tmp file followed by the server's bytes from
			// that offset: bytes 0–39 'x' for the second download. That shows each download
			// continued from its own size and was then renamed to the .apk name.
			Arrays.fill(expected, 0, (i + 1) * 20, (byte) 'x');
			assertArrayEquals(expected, Files.readAllBytes(sd("game_helpers/download/" + APKS[i] + ".apk").toPath()));
		}
	}

	@Test
	public void downloadWithoutContentLengthFinishes() throws Exception {
		byte[] body = new byte[3000];
		Arrays.fill(body, (byte) 'p');
		// Port 0 takes any free port on the loopback address.
		HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		chunked.createContext("/", ex -> {
			// A length of 0 makes HttpServer send a chunked body with no Content-Length.
			ex.sendResponseHeaders(200, 0);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		chunked.start();
		try {
			launchHome();
			String url = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/pack.apk";
			ToastUtil.startDownload(RuntimeEnvironment.getApplication(), info("pack", url));
			waitUntil(() -> AppContext.archivedDownloads.size() == 1);
			assertArrayEquals(body, Files.readAllBytes(sd("game_helpers/download/pack.apk").toPath()));
		} finally {
			// Stopped in finally, so a failed assertion does not leave the port bound.
			chunked.stop(0);
		}
	}

	@Test
	public void addressesWithoutAnExtensionAreCheckedABrokenOneStopsAndALongPressOnlyAsks() throws Exception {
		byte[] body = new byte[3000];
		Arrays.fill(body, (byte) 'q');
		HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		files.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			if (path.equals("/go"))
				ex.getResponseHeaders().add("Location", "/pack.bin");
			else
				ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
			// /go answers 302 with no body and a relative Location; /broken is chunked; every
			// other path answers 200 with a full Content-Length.
			ex.sendResponseHeaders(path.equals("/go") ? 302 : 200, path.equals("/go") ? -1 : path.equals("/broken") ? 0 : body.length);
			if (path.equals("/go"))
				return;
			OutputStream out = ex.getResponseBody();
			// /broken sends 1000 of its 3000 bytes, then the exception ends the exchange without
			// the closing chunk.
			out.write(body, 0, path.equals("/broken") ? 1000 : body.length);
			out.flush();
			if (path.equals("/broken"))
				throw new RuntimeException("connection lost"); // the body ends before its last chunk
			out.close();
		});
		files.start();
		try {
			launchHome();
			String base = "http://127.0.0.1:" + files.getAddress().getPort();
			// no known extension: the answer's type decides, after a relative redirect or none
			ToastUtil.startDownload(RuntimeEnvironment.getApplication(), info("pack", base + "/go"));
			ToastUtil.startDownload(RuntimeEnvironment.getApplication(), info("plain", base + "/plain"));
			waitUntil(() -> AppContext.archivedDownloads.size() == 2);
			// The redirected download takes its file name from the target, pack.bin; "plain" keeps
			// a name with no extension.
			assertArrayEquals(body, Files.readAllBytes(sd("game_helpers/download/pack.bin").toPath()));
			assertArrayEquals(body, Files.readAllBytes(sd("game_helpers/download/plain").toPath()));
			// a download whose connection breaks stops, to be resumed
			ToastUtil.startDownload(RuntimeEnvironment.getApplication(), info("broken", base + "/broken"));
			// The broken download leaves the running list and ends up in installedDownloads with
			// state 1.
			waitUntil(() -> AppContext.installedDownloads.size() == 1 && AppContext.downloadingList.isEmpty());
			assertEquals(1, AppContext.installedDownloads.get(0).getDownloadState());

			// a long press on a finished row asks about deleting it and opens nothing
			Activity downloads = Robolectric.buildActivity(SettingDownloadActivity.class).setup().get();
			downloads.findViewById(R.id.games_headtitle3).performClick();
			// A second of looper time lets the finished page be laid out, so its first row has a
			// position to touch.
			idleFor(1000);
			ListView finished = tab(downloads, 1);
			View first = finished.getChildAt(0);
			long t = SystemClock.uptimeMillis();
			finished.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, first.getTop() + 5, 0));
			// Advancing the clock by 1000 ms between down and up makes the press a long press.
			idleFor(1000);
			finished.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 20, first.getTop() + 5, 0));
			idle();
			assertTrue(dialogText(), dialogText().contains("确定要删除："));
			// The long press only shows the delete question; no activity is started.
			assertNull(next(downloads));
		} finally {
			files.stop(0);
		}
	}
}
