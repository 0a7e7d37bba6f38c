package com.jalnorix.player.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of archives found by search; next_url is empty on the last page.
 */
public class SearchCdJson {

	public List<SearchCdInfo> entries = new ArrayList<SearchCdInfo>();
	public String next_url;
}
