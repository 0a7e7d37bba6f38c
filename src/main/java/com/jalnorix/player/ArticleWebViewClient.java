/*
 * Drives the article web view. Each page start schedules an ArticleLoadHandler that reveals the
 * content 300 ms later. Every link the page follows is intercepted and routed by its prefix to a
 * new article screen, the image viewer, the community page, the video player or the external URL
 * opener.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.player.util.ToastUtil;

import java.net.URLDecoder;

class ArticleWebViewClient extends WebViewClient {
	final ArticleActivity activity;
	
	ArticleWebViewClient(ArticleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// A new handler is created for each page start, so a page that redirects posts one message
		// for every start.
		new ArticleLoadHandler(this).sendEmptyMessageDelayed(0, 300);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ("" != url && null != url) {
			if (url.startsWith("api://")) {
				try {
					url = URLDecoder.decode(url.replace("api://", ""), "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(activity.context,
						ArticleActivity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			} else if (url.startsWith("img://")) {
				try {
					url = URLDecoder.decode(url.replace("img://", ""), "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(activity.context,
						ImageActivity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			} else if (url.startsWith("tq://")
					|| url.startsWith("http://bbs.gamesite.example/")) {
				if (url.startsWith("tq://")) {
					try {
						url = URLDecoder.decode(url.replace("tq://", ""), "utf-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ToastUtil.openCommunityPage(activity.context, url);
			} else if (url.startsWith("video://")
					|| (url.startsWith("http://v.youku.com/") && url
							.endsWith("/v.m3u8"))) {
				if (url.startsWith("video://")) {
					try {
						url = URLDecoder.decode(url.replace("video://", ""), "utf-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ToastUtil.playVideo(activity.context, url);
			} else {
				ToastUtil.openUrl(activity.context, url);
			}
		}
		// Always returns true, so the web view never loads a link itself; a null URL is simply
		// swallowed.
		return true;
	}
}
