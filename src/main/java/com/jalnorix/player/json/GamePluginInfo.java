package com.jalnorix.player.json;

/**
 * A plugin or crack in a game's plugin list.
 */
public class GamePluginInfo {

	public int id;
	public String name;
	public String tag;
	public String icon;
	public String detail_url;
}
