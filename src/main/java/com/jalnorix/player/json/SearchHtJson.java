package com.jalnorix.player.json;

import java.util.List;

/**
 * The hot search tags.
 */
public class SearchHtJson {

	public List<String> tag;
}
