/*
 * Public fields only: a channel id and a channel name.
 */
package com.jalnorix.player.json;

/**
 * A favourite article, with the channel it belongs to.
 */
public class FavoriteInfo {

	public int channelId;
	public String channelName;
}
