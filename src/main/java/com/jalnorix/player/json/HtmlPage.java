package com.jalnorix.player.json;

/**
 * An article page as the article API answers it: the html to show, its base URL and the
 * article's data.
 */
public class HtmlPage {

	public String html;
	public String baseURL;
	public int id;
	public String title;
	public String author;
	public String posttime;
	public int comment;
	public String commentsurl;
	public String postcommenturl;
	public String weiboimg;
	public String weibotext;
	public String visiturl;
}
