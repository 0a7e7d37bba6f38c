package com.jalnorix.player.json;

/**
 * A community post found by search.
 */
public class SearchSqInfo {

	public String title;
	public String img;
	public String url;
}
