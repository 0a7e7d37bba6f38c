package com.jalnorix.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalnorix.player.json.ArticleInfo;

/**
 * Sharing through the apps that take Intent.ACTION_SEND, and sign-in with third-party accounts.
 * The third-party sign-in services are not part of this build: their buttons tell the user the
 * feature is not open yet, and there is no sign-in result to hand on.
 */
public class ShareHelper {

	/**
	 * Shares the article's share text (else its title) with its link.
	 */
	public static void shareArticle(Context context, ArticleInfo article) {
		String text = StringUtils.isEmpty(article.weibotext) ? article.title : article.weibotext;
		String url = StringUtils.isEmpty(article.visiturl) ? article.url : article.visiturl;
		if (StringUtils.isNotEmpty(url))
			text = StringUtils.isEmpty(text) ? url : text + " " + url;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, article.title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, "分享");
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/**
	 * The share service's notices; it has none here.
	 */
	public static void showNotice(Activity activity) {
	}

	/**
	 * Results of the sign-in services' screens; none are started here.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void loginWithPlatformOne(Activity activity) {
		notAvailable(activity);
	}

	public static void loginWithPlatformTwo(Activity activity) {
		notAvailable(activity);
	}

	public static void loginWithPlatformThree(Activity activity) {
		notAvailable(activity);
	}

	private static void notAvailable(Activity activity) {
		Toast.makeText(activity, "暂未开放此功能", Toast.LENGTH_SHORT).show();
	}
}
