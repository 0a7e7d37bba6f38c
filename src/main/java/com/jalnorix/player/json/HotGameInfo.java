package com.jalnorix.player.json;

/**
 * A game as a search result shows it (opened by its detail page).
 */
public class HotGameInfo {

	public int id;
	public String name;
	public String pkgname;
	public String icon;
	public String detail_url;
}
