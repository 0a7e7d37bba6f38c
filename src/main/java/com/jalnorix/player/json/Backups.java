/*
 * Serializable bean of one backup record with a getter and setter per field and no logic.
 * BackupManager keeps a list of these in backups.json and finds a record by its path, so two
 * records with the same path count as one.
 */
package com.jalnorix.player.json;

import java.io.Serializable;

/**
 * A local backup of a game's data (a zip under path), as the backup store keeps it.
 * internetid is the id of its uploaded copy, 0 when not uploaded.
 */
public class Backups implements Serializable {

	/**
	 * An explicit version id, so Java serialization doesn't derive one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String pkname;
	private String name;
	private String icon;
	private int version;
	private String gameid;
	/**
	 * Compared by BackupManager.indexOf to find the stored record; a null path never matches.
	 */
	private String path;
	private String bkname;
	/**
	 * Starts empty rather than null.
	 */
	private String describe = "";
	private String createdate;
	private int internetid;

	public String getPkname() {
		return pkname;
	}

	public void setPkname(String pkname) {
		this.pkname = pkname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getBkname() {
		return bkname;
	}

	public void setBkname(String bkname) {
		this.bkname = bkname;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public int getInternetid() {
		return internetid;
	}

	public void setInternetid(int internetid) {
		this.internetid = internetid;
	}
}
