package com.jalnorix.player.util.network;

import android.content.Context;

import java.util.Map;

/**
 * Loads an article page (HtmlPage JSON) or an image with a GET, params (may be null) as the query.
 * Null on failure.
 */
public class ArticleLoader {

	private final String url;
	private final Map<String, Object> params;

	public ArticleLoader(Context context, String url) {
		this(context, url, null);
	}

	public ArticleLoader(Context context, String url, Map<String, Object> params) {
		this.url = url;
		this.params = params;
	}

	public byte[] load() {
		return new ApiClient().request(url, params);
	}
}
