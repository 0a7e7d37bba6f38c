/*
 * Gives the chat tests an app that starts as an earlier run left it, plus extra members who post
 * through the chat server's API. It also reaches the chatroom's rows, face pictures and touch
 * gestures. ReturningApp seeds the room list file before the app's own startup reads it. The other
 * helpers drive the chatroom screen through its views and Robolectric shadows.
 */
package com.jalnorix.player.center.chat;

import static com.jalnorix.player.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.cache.AccountStore;
import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.util.network.ApiClient;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** What the chat tests share: a returning user's app, other members, the chatroom's rows and gestures. */
final class ChatScreens {

	/**
	 * The app as an earlier run left it: ChatroomStore's room list is on file, so the start joins
	 * the first room.
	 */
	public static class ReturningApp extends AppContext {
		@Override
		public void onCreate() {
			// Written before super.onCreate() so the app finds two rooms, IDs 1 and 2, already
			// cached; onCreate cannot throw checked exceptions, hence the wrap.
			try {
				Files.write(new File(getFilesDir(), "chatrooms.xml").toPath(),
						"[{\"ID\":1,\"Name\":\"玩家\"},{\"ID\":2,\"Name\":\"攻略\"}]".getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			super.onCreate();
		}
	}

	/** Another member of the room: an account of its own that posts to the chat server. */
	static AccountStore otherMember() {
		AccountStore other = new AccountStore(AppContext.getInstance());
		// The nanoTime suffix gives each call a nickname that no earlier call has taken.
		other.register(AppContext.openUdid, "other" + System.nanoTime(), "secret");
		return other;
	}

	static void post(AccountStore member, int room, String text) {
		// Posts straight to the room API as that member, without any screen; ContentType 0 is what
		// every text post here uses.
		new ApiClient().postJson("http://api.example/roomapi/TalkRoom", "{\"AccessKey\":\"" + member.userInfo.AccessKey
				+ "\",\"RoomID\":" + room + ",\"ContentType\":0,\"Text\":\"" + text + "\"}");
	}

	/** "+", then the gallery, which hands back the file. */
	static void pickFromGallery(ChatroomActivity chat, File file) {
		chat.findViewById(R.id.chatroom_more).performClick();
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Item 0 is the gallery; the click goes through the list with a view from its adapter, as
		// a tap would.
		choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
		// Takes the pick request the click started and answers it with the file's Uri as data.
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	static View lastRow(ListView list) {
		// Needs at least one row; with none it would ask for row -1.
		return row(list, rowCount(list) - 1);
	}

	/** The row on screen that shows the message; null while there is none. */
	static View shownRow(ListView list, MessageInfo message) {
		// Only attached children are scanned, matched by identity of the holder's message, so a
		// row scrolled off or not yet bound gives null.
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).getTag() instanceof MessageViewHolder && ((MessageViewHolder) list.getChildAt(i).getTag()).message == message)
				return list.getChildAt(i);
		return null;
	}

	static int faces(View row, int id) {
		CharSequence text = ((TextView) row.findViewById(id)).getText();
		// Each face is an ImageSpan; unspanned text counts 0.
		return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length : 0;
	}

	static void touch(View view, int action) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same instant, at point 10,10 with no meta state; the
		// event passes through the view's own touch handling.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
	}
}
