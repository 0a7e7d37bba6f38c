package com.jalnorix.player.cache;

import java.util.Date;

/**
 * Shared paging and query state for search sources. setSearch stores category and query, and
 * refresh() loads page 1.
 */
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
}
