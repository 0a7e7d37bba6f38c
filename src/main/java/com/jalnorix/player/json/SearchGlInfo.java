package com.jalnorix.player.json;

/**
 * A guide article found by search.
 */
public class SearchGlInfo {

	public int id;
	public String title;
	public String url;
	public String img;
	public String posttime;
}
