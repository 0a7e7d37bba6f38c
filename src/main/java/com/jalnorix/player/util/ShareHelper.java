/*
 * Handles two flows, sharing and sign-in. shareArticle builds share text and a picture from an
 * ArticleInfo and opens ShareEditerActivity for a result; the calling activity must pass its own
 * onActivityResult arguments to onActivityResult here, which hands the edited text and picture to
 * WeiboShare. The sign-in methods call SignInPlatform.authorize with a platform name and, when it
 * completes, copy the account fields into a broadcast.
 */
package com.jalnorix.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnorix.player.ShareEditerActivity;
import com.jalnorix.player.json.ArticleInfo;
import com.sina.weibo.WeiboShare;
import com.thirdparty.signin.SignInPlatform;

/**
 * Sharing to Weibo through the share editor, and sign-in with third-party accounts:
 * the platform's answer goes out as the broadcast OPEN_LOGIN_ACTION with the openlogin_* extras
 * that center.OpenLoginReceiver reads.
 */
public class ShareHelper {

	public static final String OPEN_LOGIN_ACTION = "tq.openlogin";

	/**
	 * This is the request code matched in onActivityResult; results with other request codes are
	 * ignored there.
	 */
	static final int REQUEST_SHARE = 0x5e;

	/**
	 * Opens the share editor with the article's share text (else its title) with its link, and
	 * its share picture; what the user publishes comes back to onActivityResult.
	 */
	public static void shareArticle(Context context, ArticleInfo article) {
		// Each field has a fallback: share text falls back to title, visit url to url, and share
		// picture to img, and empty text counts as missing.
		String text = StringUtils.isEmpty(article.weibotext) ? article.title : article.weibotext;
		String url = StringUtils.isEmpty(article.visiturl) ? article.url : article.visiturl;
		if (StringUtils.isNotEmpty(url))
			text = StringUtils.isEmpty(text) ? url : text + " " + url;
		Intent intent = new Intent(context, ShareEditerActivity.class);
		intent.putExtra("share_content", text);
		intent.putExtra("share_image", StringUtils.isEmpty(article.weiboimg) ? article.img : article.weiboimg);
		// Only an activity can receive a result, so from any other context the editor starts in a
		// new task and its result never comes back here.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, REQUEST_SHARE);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * The share service's notices; it has none here.
	 */
	public static void showNotice(Activity activity) {
	}

	/**
	 * The share editor's result: the published text and picture go to Weibo. The sign-in
	 * services start no screens here.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is used only for this request code, an OK result and non-null data; a cancel
		// or any other code does nothing.
		if (requestCode == REQUEST_SHARE && resultCode == Activity.RESULT_OK && data != null)
			WeiboShare.share(data.getStringExtra("share_content"), data.getStringExtra("share_image"));
	}

	public static void loginWithPlatformOne(Activity activity) {
		signIn(activity, "PlatformOne");
	}

	public static void loginWithPlatformTwo(Activity activity) {
		signIn(activity, "PlatformTwo");
	}

	public static void loginWithPlatformThree(Activity activity) {
		signIn(activity, "PlatformThree");
	}

	private static void signIn(final Activity activity, String platform) {
		SignInPlatform.authorize(activity, platform, new SignInPlatform.Listener() {
			public void onComplete(SignInPlatform.Account account) {
				Intent intent = new Intent(OPEN_LOGIN_ACTION);
				// setPackage limits delivery to receivers in this app's own package.
				intent.setPackage(activity.getPackageName());
				intent.putExtra("openlogin_type", account.platform);
				intent.putExtra("openlogin_uid", account.uid);
				intent.putExtra("openlogin_token", account.token);
				intent.putExtra("openlogin_expiretime", account.expiresIn);
				intent.putExtra("openlogin_nickname", account.nickname);
				intent.putExtra("openlogin_avatar", account.avatar);
				intent.putExtra("openlogin_gender", account.gender);
				activity.sendBroadcast(intent);
			}
		});
	}
}
