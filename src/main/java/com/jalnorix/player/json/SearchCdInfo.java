package com.jalnorix.player.json;

/**
 * An archive found by search; it has the fields of a plugin found by search.
 */
public class SearchCdInfo extends SearchCjInfo {
}
