/*
 * Intercepts link clicks in the handbook web page and maps custom URL schemes to app actions.
 * These actions reload the local index, open a local data file, open a chapter, launch an article
 * screen, or open community screens. Handled schemes return true so the WebView doesn't load them
 * itself; an empty URL or any other scheme falls back to the default handling.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.player.center.CenterHomeActivity;
import com.jalnorix.player.util.ToastUtil;

class HandBookWebViewClient extends WebViewClient {

	private final PageHandBookActivity owner;

	HandBookWebViewClient(PageHandBookActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url == null || url.equals("")) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		if (url.startsWith("tq://close")) {
			owner.webView.loadUrl("file://" + owner.packetUrl + "/index.html");
		} else if (url.startsWith("datalink://")) {
			owner.webView.loadUrl("file://" + owner.packetUrl + "/data"
					+ url.substring(url.lastIndexOf("/")));
		} else if (url.startsWith("page://")) {
			// 目录点击
			if (owner.bookData == null) {
				return true;
			}
			int chapter = Integer.parseInt(url.substring(url.lastIndexOf("/") + 1));
			for (int j = 0; j < owner.bookData.directory.size(); j++) {
				if (chapter == j + 1) {
					owner.openChapter(j);
				}
			}
		} else if (url.startsWith("postlink://")) {
			// 文章链接
			Intent intent = new Intent(owner.context, ArticleActivity.class);
			if (url.contains("http://")) {
				intent.putExtra("url", url.substring(11));
			} else {
				intent.putExtra("url", "http:" + url.substring(15));
			}
			owner.startActivity(intent);
		} else if (url.startsWith("familylink://")) {
			// 交流点击
			if (url.endsWith("tucao")) {
				// 吐槽
				owner.context.startActivity(new Intent(owner.context,
						CenterHomeActivity.class).putExtra("url_type", 2));
			} else if (url.endsWith("qa")) {
				// 疑问
				owner.context.startActivity(new Intent(owner.context,
						CenterHomeActivity.class).putExtra("url_type", 1));
			} else {
				ToastUtil.openFamily(owner.context);
			}
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
		return true;
	}

}
