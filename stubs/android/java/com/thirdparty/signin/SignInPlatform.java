/*
 * Stand-in for the third-party sign-in services (three platforms, not named in the app) that
 * util.ShareHelper's login buttons use. No service is reached: the user is signed in at once as
 * this device's account on the chosen platform (an id made once and kept in the preferences), and
 * the answer comes back on the main thread as the platforms' SDKs hand it: user id, access token,
 * expiry, nickname, gender and avatar.
 */
package com.thirdparty.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class SignInPlatform {

	public interface Listener {
		void onComplete(Account account);
	}

	/** A signed-in platform account. */
	public static class Account {
		public String platform;
		public String uid;
		public String token;
		public String expiresIn;
		public String nickname;
		public String avatar;
		public int gender;
	}

	public static void authorize(Context context, String platform, final Listener listener) {
		SharedPreferences prefs = context.getSharedPreferences("signin_platforms", Context.MODE_PRIVATE);
		String uid = prefs.getString(platform, null);
		if (uid == null) {
			uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
			prefs.edit().putString(platform, uid).commit();
		}
		final Account account = new Account();
		account.platform = platform;
		account.uid = uid;
		account.token = UUID.randomUUID().toString().replace("-", "");
		account.expiresIn = String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
		account.nickname = platform + "用户" + uid.substring(0, Math.min(4, uid.length()));
		account.avatar = "http://portal.example/avatar/" + platform + "_" + uid + ".png";
		account.gender = 1;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(account);
			}
		});
	}
}
