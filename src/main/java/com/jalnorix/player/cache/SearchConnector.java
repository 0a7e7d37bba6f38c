/*
 * Runs a search whose answer decodes to SearchGlJson posts and keeps them in items for a list
 * view. setSearch stores the category and query, refresh fetches the first page and replaces items
 * while counting new ids, and loadNextPage appends page + 1. Category 2 uses the guide search,
 * other categories use the search API with a page parameter, and hasMore compares page with the
 * count field of the latest answer.
 */
package com.jalnorix.player.cache;

import android.content.Context;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.SearchGlInfo;
import com.jalnorix.player.json.SearchGlJson;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.util.network.FileDownloader;

import java.util.ArrayList;
import java.util.Date;

public class SearchConnector extends SearchConnectorBase {

	private final String tag = "SearchConnector";
	/**
	 * Posts in the order received; refresh replaces them and loadNextPage appends to them.
	 */
	protected ArrayList<SearchGlInfo> items = new ArrayList<SearchGlInfo>();
	private SearchGlJson searchResult;
	
	public SearchConnector(Context context) {
		
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public void setSearch(int category, String query) {
		// Only stores the values; items and page are reset by the next refresh.
		this.category = category;
		this.query = query;
	}

	private String encodeQuery() {
		return encode(query);
	}

	/**
	 * Category 2 goes to the guide search with pages = page + 1, while other categories send
	 * page = page + 1. New posts are appended to items.
	 */
	@Override
	public boolean loadNextPage() {
		String url;
		// 攻略分类
		if(category == 2)
		{
			url = String.format("http://portal.gamebox.example/api/guideapp/searchstrategy/?s=%s&pages=%s", encodeQuery(), page + 1);
		}
		else
		{			
			// The first request made by refresh carries no page parameter, so later pages send
			// page + 1, starting at 2.
			url = String.format("http://api.gamebox.example/api/Search/%s/%s?cat=%s&q=%s&channel=%s&page=%s", 
					AppContext.deviceId, AppContext.getInstance().settingsStore.getAccessKey(), category, encodeQuery(), AppContext.umengChannel, page + 1);
		}
		byte[] data = null;
		try {
			data = new FileDownloader(url).download();
			if (data == null) return false;
			searchResult = FileUtils.parseJson(data, SearchGlJson.class);
			if (searchResult == null) return false;
			items.addAll(searchResult.posts);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		// Advanced only after the posts were appended, so a failed load retries the same page
		// number.
		page += 1;
		return true;
	}

	@Override
	public boolean refresh() {
		try {
			String url;
			// 攻略分类
			if(category == 2)
			{
				url = String.format("http://portal.gamebox.example/api/guideapp/searchstrategy/?s=%s&pages=%s", encodeQuery(), 1);
			}
			else
			{
				url = String.format("http://api.gamebox.example/api/Search/%s/%s?cat=%s&q=%s&channel=%s", 
						AppContext.deviceId, AppContext.getInstance().settingsStore.getAccessKey(), category, encodeQuery(), AppContext.umengChannel);
			}
			Logger.debug(tag, url);
			
			byte[] data = null;
			data = new FileDownloader(url).download();
			if (data == null) return false;
			
			searchResult = FileUtils.parseJson(data, SearchGlJson.class);
			if (searchResult == null) return false;
			
			// Example: held ids 1 and 2 with new ids 2, 3 and 4 give newCount 2. The count runs
			// before items is replaced.
			newCount = 0;
			for (SearchGlInfo info : searchResult.posts) {
				boolean has = false;
				for (SearchGlInfo originInfo : items) {
					if (info.id == originInfo.id) 
						has = true;
				}
				if (!has) newCount++;
			}
			
			items.clear();
			items.addAll(searchResult.posts);
			page = 1;
			lastUpdated = new Date();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	@Override
	public boolean hasMore() {
		// Example: with count 3, refresh leaves page at 1 and hasMore true; two successful loads
		// bring page to 3 and it turns false.
		if (searchResult != null && page < searchResult.count)
			return true;
		else 
			return false;
	}

	@Override
	public void clear() {
		if (items != null) 
			items.clear();
	}

}
