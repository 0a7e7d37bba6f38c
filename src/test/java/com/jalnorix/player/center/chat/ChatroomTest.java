/*
 * Runs the chatroom as a user meets it. A push marks the left-menu item unread, and the menu opens
 * the room on its latest page. The test then pulls older messages and sends text with a face, a
 * gallery picture and a held-down voice message. It ends with a second push while the room is
 * open. Rows are found by list position, and sent messages are matched to the server's copy by
 * polling until they carry a server ID.
 */
package com.jalnorix.player.center.chat;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.center.chat.ChatScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.cache.AccountStore;
import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.widget.MyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Job 6: the chatroom, entered from the left menu, with the unread marks of a push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChatScreens.ReturningApp.class)
public class ChatroomTest {

	@Test
	public void chatroomListsSendsTextPictureVoiceAndFollowsPushes() throws Exception {
		// Touch mode makes views handle focus as under a finger rather than a keyboard.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Activity home = launchHome();
		login();
		AccountStore other = otherMember();

		// another member writes; the push for the joined room marks the chat item unread
		post(other, 1, "有新消息");
		push("chatroom:1");
		// Both unread marks show for a push to the joined room.
		assertEquals(View.VISIBLE, AppContext.leftImageView.getVisibility());
		assertEquals(View.VISIBLE, AppContext.rightImageView.getVisibility());

		// the left menu's chat item opens the room: its last page, oldest first; marks read
		home.findViewById(R.id.sml_item_liaotian).performClick();
		ChatroomActivity chat = open(home);
		ListView list = chat.listView;
		waitUntil(() -> rowCount(list) == 20);
		// The title is the first cached room's name plus a fixed suffix.
		assertEquals("玩家聊天室", text(chat, R.id.center_head_bar_title));
		assertEquals("有新消息", text(lastRow(list), R.id.item_text));
		assertEquals(View.GONE, AppContext.leftImageView.getVisibility());
		assertEquals(View.GONE, AppContext.rightImageView.getVisibility());

		// pulling down loads the older messages above, their faces shown as pictures
		for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 0; i++)
			list.scrollListBy(-list.getHeight());
		// Scrolled to the top first, one list height per step for at most 20 steps, so the pull
		// starts at the first row.
		pull(list);
		// The pull adds 3 older rows, taking 20 to 23.
		waitUntil(() -> rowCount(list) == 23);
		assertEquals("大家好[微笑]", text(row(list, 0), R.id.item_text));
		assertEquals(1, faces(row(list, 0), R.id.item_text));

		// text with a face from the face panel, sent; the server's copy comes back as own (right)
		chat.findViewById(R.id.chatroom_face).performClick();
		chat.inputText.setText("你好");
		// With the cursor at the end (index 2), the face at grid position 1 is appended as its
		// bracket code after the text.
		chat.inputText.setSelection(2);
		MyGridView grid = chat.itemList.getChildAt(0).findViewById(R.id.face_gridView);
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		chat.findViewById(R.id.chatroom_send).performClick();
		chat.findViewById(R.id.chatroom_face).performClick();
		assertEquals("你好[大笑]", text(lastRow(list), R.id.item_text));
		// An empty state text marks the send as done.
		waitUntil(() -> text(lastRow(list), R.id.item_state).isEmpty());
		chat.onLoadMore();
		// Index 23 is the sent message; a positive ID shows the server's copy has replaced it, and
		// 24 rows show no duplicate.
		waitUntil(() -> chat.messageManager.getVisibleMessages().get(23).ID > 0);
		assertEquals(24, rowCount(list));
		// item_layout2 is the own-message layout; others' messages use item_layout1.
		assertEquals(R.id.item_layout2, lastRow(list).getId());
		assertEquals(1, faces(lastRow(list), R.id.item_text));

		// a picture from the gallery: uploaded, posted, then its file downloaded and shown
		File png = new File(chat.getCacheDir(), "photo.png");
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(image, "png", png);
		pickFromGallery(chat, png);
		waitUntil(() -> rowCount(list) == 25);
		// Index 24 is the picture message; its row is looked up by message because it may be
		// off-screen.
		MessageInfo sent = chat.messageManager.getVisibleMessages().get(24);
		waitUntil(() -> shownRow(list, sent) != null && shownRow(list, sent).findViewById(R.id.item_image4).getVisibility() == View.VISIBLE);
		assertNotNull(((ImageView) shownRow(list, sent).findViewById(R.id.item_image4)).getDrawable());
		String picture = sent.FileName;
		// The message names the thumbnail, "thumb_" plus the picked name, and that file under
		// cacheDir must be non-empty.
		assertTrue(picture.endsWith("thumb_photo.png"));
		assertTrue(new File(ChatroomActivity.cacheDir + picture).length() > 0);

		// a voice message: hold the button past the prompt sound, speak two seconds, let go
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + chat.getPackageName() + "/" + R.raw.notificationsound),
				new ShadowMediaPlayer.MediaInfo(300, 0));
		chat.voiceSwitchView.performClick();
		assertEquals(View.VISIBLE, chat.voiceButton.getVisibility());
		touch(chat.voiceButton, MotionEvent.ACTION_DOWN);
		// 400 ms passes the 300 ms prompt sound before recording.
		idleFor(400);
		// Bytes put where the recorder writes, so the round trip through the server can be
		// compared exactly.
		byte[] voice = "#!AMR\n recorded".getBytes();
		Files.write(chat.voiceFile.toPath(), voice);
		Thread.sleep(2000); // the press is timed by the wall clock
		// The sleep sets the recorded length by the wall clock, and idleFor advances the looper by
		// the same two seconds.
		idleFor(2000);
		touch(chat.voiceButton, MotionEvent.ACTION_UP);
		waitUntil(() -> rowCount(list) == 26);
		MessageInfo said = chat.messageManager.getVisibleMessages().get(25);
		assertEquals(2, said.ContentType);
		assertTrue(said.SoundLength >= 2);
		// Worked: a SoundLength of 2 shows as 2''.
		assertEquals(said.SoundLength + "''", text(lastRow(list), R.id.item_voice));
		String sound = said.FileName;
		waitUntil(() -> new File(ChatroomActivity.cacheDir + sound).exists());
		assertArrayEquals(voice, Files.readAllBytes(new File(ChatroomActivity.cacheDir + sound).toPath()));

		// a push while the room is open brings the newer message in
		post(other, 1, "还在吗");
		push("chatroom:1");
		// The push for the open room loads the newer message as row 27, in the others' layout, and
		// the unread mark stays hidden.
		waitUntil(() -> rowCount(list) == 27);
		assertEquals("还在吗", text(lastRow(list), R.id.item_text));
		assertEquals(R.id.item_layout1, lastRow(list).getId());
		assertEquals(View.GONE, AppContext.leftImageView.getVisibility());
	}
}
