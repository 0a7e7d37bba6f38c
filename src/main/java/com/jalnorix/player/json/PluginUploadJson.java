package com.jalnorix.player.json;

/**
 * The description sent with an uploaded archive (cat 3 archive, status -100 not shared).
 */
public class PluginUploadJson {

	public int cat;
	public String name;
	public String pkgname;
	public String icon;
	public String descript;
	public int status;
	public int version;
	public String game_id;
}
