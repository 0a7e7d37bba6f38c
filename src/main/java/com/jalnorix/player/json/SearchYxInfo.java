package com.jalnorix.player.json;

/**
 * A game found by search.
 */
public class SearchYxInfo {

	public int id;
	public String name;
	public String pkgname;
	public String icon;
	public String detail_url;
	public String time;
}
