package com.jalnorix.player.json;

/**
 * The plugin, crack or archive a detail page offers (tq://plugin-info/ JSON). isdownload and
 * propsname are worked out on the device.
 */
public class PluginInfo {

	public String name;
	public String icon;
	public String url;
	public String pkgname;
	public String gamename;
	public boolean isdownload;
	public String propsname;
}
