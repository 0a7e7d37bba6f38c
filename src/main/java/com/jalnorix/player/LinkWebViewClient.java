/*
 * Stops every link inside the image page from navigating, and closes the image screen when the URL
 * is exactly "img".
 */
package com.jalnorix.player;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {

	private final LoadImageTask owner;

	LinkWebViewClient(LoadImageTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.equals("img")) {
			owner.owner.finish();
		}
		return true;
	}
}
