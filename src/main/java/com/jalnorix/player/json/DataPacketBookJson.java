/*
 * Public fields only, with two nested holders: Api has ten fixed page fields, one per chapter
 * link, and Directory one file name.
 */
package com.jalnorix.player.json;

import java.util.ArrayList;
import java.util.List;

/**
 * An offline handbook's book.json: the game id, the chapters' API links (page1 to page10 of the
 * first api entry) and the chapters' static files.
 */
public class DataPacketBookJson {

	public String gid;
	/**
	 * Both lists start empty rather than null.
	 */
	public List<Api> api = new ArrayList<Api>();
	public List<Directory> directory = new ArrayList<Directory>();

	public static class Api {
		public String page1;
		public String page2;
		public String page3;
		public String page4;
		public String page5;
		public String page6;
		public String page7;
		public String page8;
		public String page9;
		public String page10;
	}

	public static class Directory {
		public String file;
	}
}
