package com.jalnorix.player.json;

/**
 * A hot or new archive.
 */
public class HotArchiveInfo {

	public String name;
	public String tag;
	public String icon;
	public String detail_url;
	public String author;
	public String time;
}
