package com.jalnorix.player.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of games found by search; next_url is empty on the last page.
 */
public class SearchYxJson {

	public List<SearchYxInfo> entries = new ArrayList<SearchYxInfo>();
	public String next_url;
}
