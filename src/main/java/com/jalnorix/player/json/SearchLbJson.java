package com.jalnorix.player.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of gifts found by search; next_url is empty on the last page.
 */
public class SearchLbJson {

	public List<SearchLbInfo> entries = new ArrayList<SearchLbInfo>();
	public String next_url;
}
