package com.jalnorix.player.json;

/**
 * A gift found by search.
 */
public class SearchLbInfo {

	public String title;
	public String img;
	public String url;
}
