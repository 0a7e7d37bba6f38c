package com.jalnorix.player.json;

/**
 * A game's helper app (pkgname, download url), with the game's name and package.
 */
public class HelperInfo {

	public String name;
	public String pkgname;
	public String icon;
	public String url;
	public String gamename;
	public String gamepkgname;
}
