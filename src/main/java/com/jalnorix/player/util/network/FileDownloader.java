package com.jalnorix.player.util.network;

/**
 * Fetches the body of a URL with a plain GET; null on failure.
 */
public class FileDownloader {

	private final String url;

	public FileDownloader(String url) {
		this.url = url;
	}

	public byte[] download() {
		return ApiClient.execute("GET", url, null, null);
	}
}
