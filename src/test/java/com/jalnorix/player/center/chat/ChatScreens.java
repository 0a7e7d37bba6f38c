package com.jalnorix.player.center.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.TestServer;
import com.jalnorix.player.cache.UserInfo2;
import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.util.network.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the chat tests share: the app started by a returning user, the chatroom and its rows. */
final class ChatScreens {

	/**
	 * The app as an earlier run left it: ChatroomStore's room list is on file, so the start joins
	 * the first room.
	 */
	public static class ReturningApp extends AppContext {
		@Override
		public void onCreate() {
			try {
				Files.write(new File(getFilesDir(), "chatrooms.xml").toPath(),
						"[{\"ID\":1,\"Name\":\"玩家\"},{\"ID\":2,\"Name\":\"攻略\"}]".getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			super.onCreate();
		}
	}

	/** The launcher activity, then the home screen it opens; the stub server up; a touch screen. */
	static Activity launchHome() throws Exception {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Application app = RuntimeEnvironment.getApplication();
		TestServer.startWithGames(app);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity home = next(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
		waitUntil(() -> !AppContext.initialized);
		return home;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
		return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
	}

	/** Registers (and so logs in) a new user in the app. */
	static void login() {
		AppContext.getInstance().settingsStore.register(AppContext.openUdid, "chatter" + System.nanoTime(), "secret");
	}

	/** Another member of the room: an account of its own that posts to the chat server. */
	static UserInfo2 otherMember() {
		UserInfo2 other = new UserInfo2(AppContext.getInstance());
		other.register(AppContext.openUdid, "other" + System.nanoTime(), "secret");
		return other;
	}

	static void post(UserInfo2 member, int room, String text) {
		new ApiClient().postJson("http://api.example/roomapi/TalkRoom", "{\"AccessKey\":\"" + member.userInfo.AccessKey
				+ "\",\"RoomID\":" + room + ",\"ContentType\":0,\"Text\":\"" + text + "\"}");
	}

	/** The push service's message to the app's receiver. */
	static void push(String payload) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.igexin.sdk.action.MESSAGE").setPackage(app.getPackageName()).putExtra("payload", payload));
		idle();
	}

	/** "+", then the gallery, which hands back the file. */
	static void pickFromGallery(ChatroomActivity chat, File file) {
		chat.findViewById(R.id.chatroom_more).performClick();
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper, its clock going with the time, until the condition holds (at most 15 s). */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			idleFor(100);
		}
		idleFor(100);
	}

	static int rowCount(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	static View lastRow(ListView list) {
		return row(list, rowCount(list) - 1);
	}

	/** The row on screen that shows the message; null while there is none. */
	static View shownRow(ListView list, MessageInfo message) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).getTag() instanceof MessageViewHolder && ((MessageViewHolder) list.getChildAt(i).getTag()).message == message)
				return list.getChildAt(i);
		return null;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int faces(View row, int id) {
		CharSequence text = ((TextView) row.findViewById(id)).getText();
		return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length : 0;
	}

	/** Pulls the list down and lets it go. */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] { { MotionEvent.ACTION_MOVE, 10 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } })
			list.onTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 10, e[1], 0));
	}

	static void touch(View view, int action) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
	}
}
