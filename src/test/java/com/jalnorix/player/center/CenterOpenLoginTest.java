/*
 * Checks third-party login and account binding on CenterLoginActivity against the test server. A
 * login with the second platform creates an account from the platform profile and saves the avatar
 * into the app's files. The same platform account maps to the same user id on the next login.
 * Binding starts from a center page link that opens the login screen with action 1. When the
 * platform account already belongs to another user, a confirm dialog appears; accepting moves the
 * binding, finishes the screen and sends a reload broadcast.
 */
package com.jalnorix.player.center;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.center.CenterScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.util.FileNameUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Job 3: log in with a third-party account, and bind one to the logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class CenterOpenLoginTest {

	@Test
	public void platformLoginMakesAnAccountWithThePlatformProfile() throws Exception {
		server();
		// Logging out first makes the platform button log in rather than bind.
		store().logout();
		CenterLoginActivity login = start(CenterLoginActivity.class, new Intent());
		click(login, R.id.center_login_platform_two);
		Intent home = waitForNext(login);
		assertEquals(CenterHomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(login.isFinishing());
		// the server asked for the profile: the platform's nickname became the account's
		assertTrue(store().userInfo.Profile.Nickname.startsWith("PlatformTwo用户"));
		// refreshUserInfo reads the account back, and the platform nickname is now the account's
		// own.
		assertTrue(store().refreshUserInfo());
		assertTrue(store().userInfo.Nickname.startsWith("PlatformTwo用户"));
		String avatar = store().userInfo.Profile.Avatar;
		// The avatar's local file name comes from its URL through FileNameUtils.toFileName.
		waitUntil(() -> new File(login.getFilesDir(), FileNameUtils.toFileName(avatar)).exists());

		// the same platform account logs in to the same user next time
		int id = store().userInfo.UserId;
		store().logout();
		CenterLoginActivity again = start(CenterLoginActivity.class, new Intent());
		click(again, R.id.center_login_platform_two);
		waitForNext(again);
		assertEquals(id, store().userInfo.UserId);
	}

	@Test
	public void bindingAnAccountTakenByAnotherUserAsksFirstThenMovesIt() throws Exception {
		server();
		store().logout();
		CenterLoginActivity first = start(CenterLoginActivity.class, new Intent());
		// The first platform account is tied to a new user here, so dora's later bind finds it
		// taken.
		click(first, R.id.center_login_platform_one);
		waitForNext(first);
		store().logout();

		// a logged-in user asks to bind from the center page
		account("dora", "pw", true);
		CenterHomeActivity center = start(CenterHomeActivity.class, new Intent());
		command(center.webView, "tq://thirdparty-bind");
		Intent bindIntent = next(center);
		// Action 1 turns the login screen into a bind screen, with the bind title.
		assertEquals(1, bindIntent.getIntExtra("action", 0));
		CenterLoginActivity bind = start(CenterLoginActivity.class, bindIntent);
		assertEquals("绑定账号", text(bind, R.id.center_head_bar_title));
		click(bind, R.id.center_login_platform_one);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The loading dialog is closed by the time the question is shown.
		assertFalse(bind.loadingDialog.isShowing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "绑定成功".equals(toast()));
		assertTrue(bind.isFinishing());
		// reduce keeps the last tq.redirect_url broadcast, which must carry the same action 1.
		Intent reload = shadowOf(AppContext.getInstance()).getBroadcastIntents().stream()
				.filter(i -> "tq.redirect_url".equals(i.getAction())).reduce((a, b) -> b).get();
		assertEquals(1, reload.getIntExtra("action", 0));

		// the platform account now logs in as dora
		store().logout();
		CenterLoginActivity after = start(CenterLoginActivity.class, new Intent());
		click(after, R.id.center_login_platform_one);
		waitForNext(after);
		// Logging in with the platform account now gives dora, so the binding moved to her.
		assertEquals("dora", store().userInfo.Nickname);
	}
}
