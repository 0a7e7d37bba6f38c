package com.jalnorix.player.json;

/**
 * A channel of a game's zone; type is "list", "post", "video" or "tq".
 */
public class ZoneChannelInfo {

	public String title;
	public String url;
	public String type;
}
