package com.jalnorix.player.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of guide articles found by search; count is the page count.
 */
public class SearchGlJson {

	public List<SearchGlInfo> posts = new ArrayList<SearchGlInfo>();
	public int count;
}
