/*
 * Runs a search whose answer decodes to SearchCdJson entries and keeps the results in items for a
 * list view. setSearch stores the category and query, refresh fetches the first page and replaces
 * items while counting new ids, and loadNextPage appends the following page. Category 2 pages by
 * number against the guide search, any other category follows the next_url the last answer gave,
 * and hasMore checks only that next_url.
 */
package com.jalnorix.player.cache;

import android.content.Context;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.SearchCdInfo;
import com.jalnorix.player.json.SearchCdJson;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.network.FileDownloader;

import java.util.ArrayList;
import java.util.Date;

public class SearchCdConnector extends SearchConnectorBase {

	private final String tag = "SearchCdConnector";
	/**
	 * Results in the order received; refresh replaces them and loadNextPage appends to them.
	 */
	protected ArrayList<SearchCdInfo> items = new ArrayList<SearchCdInfo>();
	/**
	 * Latest parsed answer. loadNextPage reads its next_url for categories other than 2, so a
	 * successful refresh must come before it.
	 */
	private SearchCdJson searchResult;
	
	public SearchCdConnector(Context context) {
		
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
		// Only stores the values; items and page stay as they are until the next refresh.
		this.category = category;
		this.query = query;
	}

	private String encodeQuery() {
		return encode(query);
	}

	/**
	 * Category 2 goes to the guide search with page + 1, while other categories fetch the
	 * next_url of the last answer. New entries are appended to items.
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
			// the server's next_url is the next page
			url = searchResult.next_url;
		}
		byte[] data = null;
		try {
			data = new FileDownloader(url).download();
			if (data == null) return false;
			searchResult = FileUtils.parseJson(data, SearchCdJson.class);
			if (searchResult == null) return false;
			items.addAll(searchResult.entries);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		// Also counted when next_url was followed, even though the number is not part of that
		// request.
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
			
			searchResult = FileUtils.parseJson(data, SearchCdJson.class);
			if (searchResult == null) return false;
			
			// Example: held ids 7 and 8 with new ids 8, 9 and 10 give newCount 2. The count runs
			// before items is replaced.
			newCount = 0;
			for (SearchCdInfo info : searchResult.entries) {
				boolean has = false;
				for (SearchCdInfo originInfo : items) {
					if (info.id == originInfo.id) 
						has = true;
				}
				if (!has) newCount++;
			}
			
			items.clear();
			items.addAll(searchResult.entries);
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
		if (searchResult != null && !StringUtils.isEmpty(searchResult.next_url))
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
