package com.jalnorix.player.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of community posts found by search; next_url is empty on the last page.
 */
public class SearchSqJson {

	public List<SearchSqInfo> entries = new ArrayList<SearchSqInfo>();
	public String next_url;
}
