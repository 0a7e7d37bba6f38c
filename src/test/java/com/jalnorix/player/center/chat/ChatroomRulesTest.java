/*
 * Pins down the chatroom's edge rules, one case per test. The app starts as a returning user whose
 * cached room list makes room 1 the joined room. The tests cover the message manager's file cache
 * per room, which push payloads trigger a refresh, refused or unwritable pictures, and voice
 * presses. Each is checked against row counts, broadcasts or media player state.
 */
package com.jalnorix.player.center.chat;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.center.chat.ChatScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.TestServer;
import com.jalnorix.player.json.ChatroomInfo;
import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.receiver.GexinSdkMsgReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The rules the chatroom rests on: its cache, the push's room, refused pictures, short voices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChatScreens.ReturningApp.class)
public class ChatroomRulesTest {

	/**
	 * Opens room 1 logged in and waits for its first 20 rows, the count later checks compare
	 * against.
	 */
	private static ChatroomActivity openRoom() throws Exception {
		TestServer.start();
		login();
		ChatroomActivity chat = Robolectric.buildActivity(ChatroomActivity.class).setup().get();
		waitUntil(() -> rowCount(chat.listView) == 20);
		return chat;
	}

	@Test
	public void eachRoomKeepsItsWholeListInItsOwnCache() throws Exception {
		TestServer.start();
		Context app = RuntimeEnvironment.getApplication();
		ChatroomMessageManager first = new ChatroomMessageManager(app, 1);
		// In this order the calls leave room 1 with more than 20 messages; the copy fixes that
		// list for the comparison below.
		first.loadMessages(true);
		first.getVisibleMessages();
		first.loadLatestMessages();
		first.loadMessages(false);
		List<MessageInfo> all = new ArrayList<>(first.getVisibleMessages());
		assertTrue(all.size() > 20);

		ChatroomMessageManager second = new ChatroomMessageManager(app, 2);
		// A new manager for room 2 starts empty: room 1's loads put nothing in its cache.
		assertEquals(0, second.getVisibleMessages().size());
		second.loadMessages(true);
		assertEquals(2, second.getVisibleMessages().get(0).RoomID);

		// both from their files, as the next opening of each room shows them
		List<MessageInfo> cached = new ChatroomMessageManager(app, 1).getVisibleMessages();
		// A fresh manager reads room 1 back from file with the same count and the same first and
		// last IDs.
		assertEquals(all.size(), cached.size());
		assertEquals(all.get(0).ID, cached.get(0).ID);
		assertEquals(all.get(all.size() - 1).ID, cached.get(cached.size() - 1).ID);
		assertEquals(2, new ChatroomMessageManager(app, 2).getVisibleMessages().get(0).RoomID);
	}

	@Test
	public void onlyPushesForTheJoinedRoomRefreshAndOthersKeepTheirUrl() throws Exception {
		List<String> refreshed = new ArrayList<>();
		// Collects the roomid of every refresh broadcast sent inside the app.
		AppContext.getInstance().registerLocalReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				refreshed.add(intent.getStringExtra("roomid"));
			}
		}, "com.liux.app.action.ChatroomView_Refresh");

		push("chatroom:2");
		push("http%3A%2F%2Fwww.gamesite.example%2F12.html");
		// Neither a push for room 2 nor a URL payload refreshes the joined room.
		assertTrue(refreshed.isEmpty());
		// The URL payload is kept as sent, still percent-encoded.
		assertEquals("http%3A%2F%2Fwww.gamesite.example%2F12.html", GexinSdkMsgReceiver.lastPayload);
		push("chatroom:1");
		// Room 1's push refreshes once, with roomid "1".
		assertEquals(List.of("1"), refreshed);
	}

	@Test
	public void aPickedFileThatIsNoPictureIsRefusedWithAToast() throws Exception {
		ChatroomActivity chat = openRoom();
		File text = new File(chat.getCacheDir(), "notes.txt");
		Files.write(text.toPath(), "no picture".getBytes());
		pickFromGallery(chat, text);
		waitUntil(() -> "请选择图片文件！".equals(toast()));
		// The refused file adds no row.
		assertEquals(20, rowCount(chat.listView));
	}

	@Test
	public void aPictureWhoseThumbnailCannotBeWrittenSendsNoEarlierOne() throws Exception {
		TestServer.start();
		login();
		// the second room, whose messages the other tests don't count
		AppContext.getInstance().chatroomInfo = new ChatroomInfo();
		// Set before the screen is built, so it joins room 2, which holds one message, and room
		// 1's counts stay as the other tests expect.
		AppContext.getInstance().chatroomInfo.ID = 2;
		ChatroomActivity chat = Robolectric.buildActivity(ChatroomActivity.class).setup().get();
		waitUntil(() -> rowCount(chat.listView) == 1);
		File png = new File(chat.getCacheDir(), "photo.png");
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
		pickFromGallery(chat, png);
		waitUntil(() -> rowCount(chat.listView) == 2);
		// a name too long for its thumbnail's ("thumb_" + name) to be written
		File longName = new File(chat.getCacheDir(), "p".repeat(246) + ".png");
		// Worked: 246 p's plus ".png" make 250 characters; "thumb_" brings the thumbnail to 256,
		// past the 255-byte name limit of common file systems.
		Files.copy(png.toPath(), longName.toPath());
		pickFromGallery(chat, longName);
		// With no row change to wait for, the test waits until no ImageSendThread is alive.
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ImageSendThread));
		// Still 2: the failed send added nothing and did not send the earlier picture again.
		assertEquals(2, rowCount(chat.listView));
	}

	@Test
	public void eachVoicePressLetsGoOfItsPromptSound() throws Exception {
		ChatroomActivity chat = openRoom();
		// The prompt sound resource, 300 ms long, so the shadow player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + chat.getPackageName() + "/" + R.raw.notificationsound),
				new ShadowMediaPlayer.MediaInfo(300, 0));
		List<MediaPlayer> prompts = new ArrayList<>();
		// Records every MediaPlayer created from here on.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> prompts.add(player));
		chat.voiceSwitchView.performClick();
		for (int i = 0; i < 2; i++) {
			touch(chat.voiceButton, MotionEvent.ACTION_DOWN);
			idleFor(500);
			touch(chat.voiceButton, MotionEvent.ACTION_UP);
			idleFor(1000);
		}
		// One prompt player per press, each released to END by the loop's end.
		assertEquals(2, prompts.size());
		for (MediaPlayer prompt : prompts)
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(prompt).getState());
	}

	@Test
	public void aVoicePressUnderASecondIsNotSentAndLocksTheButtonAMoment() throws Exception {
		ChatroomActivity chat = openRoom();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + chat.getPackageName() + "/" + R.raw.notificationsound),
				new ShadowMediaPlayer.MediaInfo(300, 0));
		chat.voiceSwitchView.performClick();
		touch(chat.voiceButton, MotionEvent.ACTION_DOWN);
		idleFor(500);
		touch(chat.voiceButton, MotionEvent.ACTION_UP);
		// A 500 ms press is under a second: the short-press tip shows and the button is disabled.
		assertEquals("录音时间太短", chat.tipView.getText().toString());
		assertEquals(View.VISIBLE, chat.tipView.getVisibility());
		assertFalse(chat.voiceButton.isEnabled());
		// After 1000 ms more the tip hides and the button works again.
		idleFor(1000);
		assertEquals(View.GONE, chat.tipView.getVisibility());
		assertTrue(chat.voiceButton.isEnabled());
		// Wall-clock time for any background send before the rows are counted.
		Thread.sleep(500);
		idle();
		assertEquals(20, rowCount(chat.listView));
	}
}
