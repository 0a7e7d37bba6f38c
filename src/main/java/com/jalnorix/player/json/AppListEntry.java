/*
 * Three public string fields, name, package name and version, with no logic.
 */
package com.jalnorix.player.json;

/**
 * An installed app as the app list sent to the server carries it.
 */
public class AppListEntry {

	public String name;
	public String pkgname;
	public String version;
}
