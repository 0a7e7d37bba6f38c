/*
 * Public fields only: the app's name, package, version and lasttime as a long.
 */
package com.jalnorix.player.json;

/**
 * When an app was last used (AppUseManager's records).
 */
public class AppUseInfo {

	public String name;
	public String pkgname;
	public String version;
	public long lasttime;
}
