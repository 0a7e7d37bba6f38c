/*
 * Public fields only: a channel's id, name, title and articles url.
 */
package com.jalnorix.player.json;

/**
 * An article channel (list of articles at url).
 */
public class ChannelInfo {

	public int id;
	public String name;
	public String title;
	public String url;
}
