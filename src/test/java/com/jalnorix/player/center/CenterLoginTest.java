/*
 * Checks nickname-and-password login on CenterLoginActivity, and how the stored access key is
 * reused and then dropped. The first test goes from empty-field toasts, through a rejected
 * password, to a login that finishes the screen and opens CenterHomeActivity, whose web view loads
 * the home page carrying the key. The second test logs in, then rebuilds an AccountStore to show
 * that the key and the auto-login flag are kept. It drives login and logout through web view links
 * and checks that a login link used while logged out falls back to the login screen with the
 * decoded redirect.
 */
package com.jalnorix.player.center;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.center.CenterScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.cache.AccountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: log in with nickname and password, auto-login with the stored key, log out. */
@RunWith(RobolectricTestRunner.class)
public class CenterLoginTest {

	@Test
	public void loginRefusesEmptyFieldsAndBadPasswordThenOpensTheCenter() throws Exception {
		account("alice", "pw1", false);
		CenterLoginActivity login = start(CenterLoginActivity.class, new Intent());
		// Fields are checked in order: an empty nickname is reported before the password is looked
		// at.
		click(login, R.id.center_login_submit);
		assertEquals("请输入昵称！", toast());
		type(login, R.id.center_login_name, "alice");
		click(login, R.id.center_login_submit);
		assertEquals("请输入密码！", toast());

		type(login, R.id.center_login_password, "wrong");
		click(login, R.id.center_login_submit);
		waitUntil(() -> "昵称或密码错误".equals(toast()));
		// A rejected password empties the password field and leaves the login screen open for
		// another try.
		assertEquals("", login.passwordEdit.getText().toString());
		assertFalse(login.isFinishing());

		type(login, R.id.center_login_password, "pw1");
		click(login, R.id.center_login_submit);
		Intent home = waitForNext(login);
		assertEquals(CenterHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(-1, home.getIntExtra("url_type", 0));
		assertTrue(login.isFinishing());
		assertEquals("alice", store().userInfo.Nickname);
		// the center opens on the logged-in home page, with no login button
		CenterHomeActivity center = start(CenterHomeActivity.class, home);
		// The web view loads after the activity starts, so loaded(...) is read only once it
		// returns a page.
		waitUntil(() -> loaded(center.webView) != null);
		assertTrue(loaded(center.webView).contains("/Center/Home?") && loaded(center.webView).contains(store().userInfo.AccessKey));
		// A logged-in home page hides its login view.
		assertFalse(center.loginView.isShown());
	}

	@Test
	public void rememberedLoginAutoLogsInFromThePageAndPageLogoutEndsIt() throws Exception {
		account("bruno", "pw2", false);
		CenterLoginActivity login = start(CenterLoginActivity.class, new Intent());
		type(login, R.id.center_login_name, "bruno");
		type(login, R.id.center_login_password, "pw2");
		click(login, R.id.center_login_submit);
		waitForNext(login);

		// next start of the app: the store comes back with the remembered key
		AccountStore restarted = new AccountStore(AppContext.getInstance());
		// The AccountStore built just above reads what the login saved, the way it would on the
		// next start of the app.
		assertTrue(restarted.config.isAutoLogin);
		assertEquals(store().userInfo.AccessKey, restarted.userInfo.AccessKey);

		// a page's login link logs in with that key and opens the web center
		CenterWebCenterActivity web = start(CenterWebCenterActivity.class, new Intent());
		command(web.webView, "tq://login/");
		Intent next = waitForNext(web);
		assertEquals(CenterWebCenterActivity.class.getName(), next.getComponent().getClassName());

		// the center page's logout link ends the session on the server and in the app
		CenterHomeActivity center = start(CenterHomeActivity.class, new Intent());
		String key = store().userInfo.AccessKey;
		// The logout link carries the current key; the app clears its key, and auto-login is off
		// in a newly built store.
		command(center.webView, "http://hub.gameportal.example/Account/Logout?key=" + key);
		waitUntil(() -> store().userInfo.AccessKey == null);
		assertFalse(new AccountStore(AppContext.getInstance()).config.isAutoLogin);
		// The key that restarted still holds was ended on the server, so its auto-login returns a
		// non-zero ResultCode.
		assertNotEquals(0, restarted.autoLogin().ResultCode);

		// logged out, the login link of the page falls back to the login screen with its redirect
		command(web.webView, "tq://login/" + "http%3A%2F%2Fhub.gameportal.example%2FCenter%2FGame");
		Intent again = waitForNext(web);
		assertEquals(CenterLoginActivity.class.getName(), again.getComponent().getClassName());
		// The redirect is URL-encoded in the link and arrives decoded in the redirect_url extra.
		assertEquals("http://hub.gameportal.example/Center/Game", again.getStringExtra("redirect_url"));
	}
}
