package com.jalnorix.player.json;

/**
 * The user center page's data: u is present when logged in, login is the URL-encoded
 * tq://login/ link.
 */
public class UserCenterInfo {

	public Object u;
	public String login;

	/** A tab of the user center menu. */
	public static class TabMenu {
		public String url;
	}
}
