/*
 * Public fields only; posts starts as an empty list, not null.
 */
package com.jalnorix.player.json;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a channel's articles; pages is the page count.
 */
public class ChannelJson {

	public List<ArticleInfo> posts = new ArrayList<ArticleInfo>();
	public int pages;
}
