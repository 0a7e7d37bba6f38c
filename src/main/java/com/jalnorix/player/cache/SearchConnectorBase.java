/*
 * Declares the list operations every search source must offer and holds the state they share
 * (page, category, query, newCount and lastUpdated), plus a helper that URL-encodes the query.
 */
package com.jalnorix.player.cache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public abstract class SearchConnectorBase {
	// 列表每页大小
		public int pageSize = 20;
		public abstract int getCount();
		public abstract Object getItem(int position);
		public abstract void setSearch(int category, String query);
		public abstract boolean loadNextPage();
		public abstract boolean refresh();
		public abstract boolean hasMore();
		public abstract void clear();
		
		protected int page = 1;
		protected int category;
		protected String query;
		
		public int newCount;
		
		protected Date lastUpdated = new Date();
		
		/**
		 * The value URL-encoded as UTF-8, for a query parameter; null stays null.
		 */
		protected static String encode(String value) {
			// UTF-8 is a charset every Java platform must support, so the raw-value fallback is
			// not reached in practice.
			if (value == null) return null;
			try {
				return URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return value;
			}
		}
}
