/*
 * Public-field holder for a game and everything attached to it, with nested types for its tools,
 * archives, cracks, key scripts and gifts. It has no logic. The nested types are inner
 * (non-static) classes, so creating one with new needs an enclosing GameInfo. Tools, archives, key
 * scripts and cracks each come as a plain list and a _more list.
 */
package com.jalnorix.player.json;

import java.util.List;

/**
 * One game of the server catalogue (Gson-parsed; field names are the JSON keys). The child lists
 * may be missing from the JSON: GameRepository and GameInfoCache replace null lists with empty
 * ones. label1 to label4 are built there from the children and start empty.
 */
public class GameInfo {

	public int id;
	public String name;
	public String pkgname;
	public String icon;
	public String version;
	public int type;
	public long lasttime;
	public String zone_header_image;
	public String zone_image;
	public String download_url;

	/**
	 * The labels start as empty strings, so code that reads them before they are built gets "" and
	 * not null.
	 */
	public String label1 = "";
	public String label2 = "";
	public String label3 = "";
	public String label4 = "";

	public HelperInfo helper;
	/**
	 * tq is a single channel, unlike the articles list of channels.
	 */
	public ZoneChannelInfo tq;
	/**
	 * The child lists have no initializer and stay null until set.
	 */
	public List<ZoneChannelInfo> articles;
	public List<Gift> activities;
	public List<Tool> tools;
	public List<Tool> tools_more;
	public List<Archive> archives;
	public List<Archive> archives_more;
	public List<Keysprite> keysprits;
	public List<Keysprite> keysprits_more;
	public List<Cracks> cracks;
	public List<Cracks> cracks_more;

	/** A plugin or tool of the game. */
	public class Tool {
		public int id;
		public String name;
		public String pkgname;
		public String version;
		public String icon;
		public String url;
		public String detail_url;
		public String descript;
		public String tag;
		public String author;
		public String time;
		public String vlow;
		public String vhigh;
		public String gamename;
		public String gamepkgname;
		public boolean isdownload;
	}

	/**
	 * A save archive of the game: a tool's fields, its props name and its status (-100 not shared,
	 * 0 shared, -10 awaiting review).
	 */
	public class Archive extends Tool {
		/**
		 * An Archive inherits every Tool field and adds these two.
		 */
		public String propsname;
		public int status;
	}

	/** A crack of the game. */
	public class Cracks {
		/**
		 * Like Tool but without id, version, vlow or vhigh, and not a subclass of it.
		 */
		public String name;
		public String pkgname;
		public String icon;
		public String url;
		public String detail_url;
		public String descript;
		public String tag;
		public String author;
		public String time;
		public String gamename;
		public String gamepkgname;
		public boolean isdownload;
	}

	/** A key script; the key-script panel also lists local script files with it. */
	public class Keysprite {
		public String gamename;
		public String gamepkgname;
		/**
		 * Unlike the other nested types, the script fields are private with accessors; gamename
		 * and gamepkgname stay public.
		 */
		private String scriptName;
		private String scriptPath;
		private int fileIco;

		public String getScriptName() {
			return scriptName;
		}

		public void setScriptName(String scriptName) {
			this.scriptName = scriptName;
		}

		public void setScriptPath(String scriptPath) {
			this.scriptPath = scriptPath;
		}

		public String getScriptPath() {
			return scriptPath;
		}

		public int getFileIco() {
			return fileIco;
		}

		public void setFileIco(int fileIco) {
			this.fileIco = fileIco;
		}
	}

	/** A gift or activity entry; type is "list", "post", "video" or "tq". */
	public class Gift {
		public String type;
		public String title;
		public String url;
	}
}
