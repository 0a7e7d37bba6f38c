/*
 * Public fields only, one per article; ChannelJson carries a list of these.
 */
package com.jalnorix.player.json;

/**
 * An article of a channel (and the share data of an open article). type 1 marks a highlighted
 * article; posttime is "yyyy-MM-dd HH:mm..."; comment is the comment count.
 */
public class ArticleInfo {

	public int id;
	public int type;
	public String title;
	public String url;
	public String author;
	public String posttime;
	public String img;
	/**
	 * Starts as an empty string rather than null, e.g. for an article built without a video link.
	 */
	public String videourl = "";
	public int comment;
	public String commentsurl;
	public String postcommenturl;
	public String weiboimg;
	public String weibotext;
	public String visiturl;
}
