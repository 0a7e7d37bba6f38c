package com.jalnorix.player.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of plugins or cracks found by search; next_url is empty on the last page.
 */
public class SearchCjJson {

	public List<SearchCjInfo> entries = new ArrayList<SearchCjInfo>();
	public String next_url;
}
