package com.jalnorix.player.json;

/**
 * A third-party account login (channel, its user id, token and expiry).
 */
public class OpenLogin {

	public String Channel;
	public String ChannelId;
	public String Token1;
	public String ExpireTime;
}
