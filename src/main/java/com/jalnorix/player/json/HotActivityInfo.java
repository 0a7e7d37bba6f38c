package com.jalnorix.player.json;

/**
 * A hot activity (news) entry: title and link.
 */
public class HotActivityInfo {

	public String title;
	public String url;
}
