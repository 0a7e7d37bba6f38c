/*
 * Pages through game plugins for one game group, category and filter, keeping the merged list in
 * memory and the first page in a file named after those three values. refresh requests page index
 * 0, saves the response, counts unseen ids and replaces the list; loadNextPage requests pageIndex
 * + 1 and appends. The parameter maps read pageIndex when constructed, so refresh resets it before
 * building its map and loadNextPage advances it only after success.
 */
package com.jalnorix.player.cache;

import android.content.Context;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.GamePluginInfo;
import com.jalnorix.player.json.GamePluginJson;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.network.ApiClient;

import java.util.ArrayList;
import java.util.Date;

public class GamePluginCache {
	/**
	 * e.g. group 2, category 5, filter "new" gives "gameplugin_2_5_new.xml".
	 */
	private String fileNameFormat="gameplugin_%d_%d_%s.xml";
	private String filePath = "";
	private ArrayList<GamePluginInfo> plugins = new ArrayList<GamePluginInfo>();
	private GamePluginJson pluginJson;
	/**
	 * Zero-based index of the last page merged; read by both parameter classes.
	 */
	int pageIndex = 0;
	int pageSize = 10;
	int gameGroup;
	int category;
	String filter;
	private Date lastUpdated = new Date();
	public int newCount;

	public GamePluginCache(Context context,int gameGroup,int category,String filter) {
		this.gameGroup=gameGroup;
		this.category=category;
		this.filter=filter;
		this.fileNameFormat=String.format(this.fileNameFormat, gameGroup,category,filter);
		
		this.filePath = context.getFilesDir().getAbsolutePath() + "/"
				+ fileNameFormat;
		loadFromFile();
	}
	
	/**
	 * All pages loaded since the last refresh, in one list that stays the same object.
	 */
	public ArrayList<GamePluginInfo> getPlugins() {
		return plugins;
	}

	/**
	 * 加载本地缓存
	 */
	public boolean loadFromFile() {
		if ("" == filePath)
			return false;
		pluginJson = FileUtils.loadJson(filePath, GamePluginJson.class);
		if (pluginJson == null)
			return false;
		plugins.clear();
		plugins.addAll(pluginJson.list);
		lastUpdated = new Date();
		return true;
	}
	public boolean refresh() {
		try {
			// Set even when the request then fails, so a failed refresh still restarts paging.
			pageIndex=0;
			String accessKey = AppContext.getInstance().settingsStore.getAccessKey();
			// A non-empty access key becomes an extra path segment, e.g. "a" becomes "/a". An empty
			// one adds nothing.
			accessKey = !StringUtils.isEmpty(accessKey)?"/"+accessKey:"";
			// Both page requests share this url; only the parameter map differs.
			String url = String.format("http://api.player.example/api/Plugin/%s%s",AppContext.openUdid,accessKey);
			
	        ApiClient apiClient = new ApiClient();
	        byte[] buff = apiClient.request(url, new GamePluginCurrentPageParams(this));
	        
			if (buff == null)
				return false;

			pluginJson = FileUtils.parseJson(buff, GamePluginJson.class);
			if (pluginJson == null) {
				return false;
			}
			// Only refresh writes the file, so it holds the first page.
			FileUtils.saveToFile(buff, this.filePath);
			newCount = 0;
			// Ids are compared before plugins is cleared; e.g. local ids {4,5} and new {5,6,7}
			// give newCount 2.
			for (GamePluginInfo info : pluginJson.list) {
				boolean exist = false;
				for (GamePluginInfo localInfo : plugins) {
					if (info.id == localInfo.id)
						exist = true;
				}
				if (!exist)
					newCount++;
			}
			plugins.clear();
			plugins.addAll(pluginJson.list);
			lastUpdated = new Date();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * 加载下一页插件
	 */
	public boolean loadNextPage() {
		try {
			String accessKey = AppContext.getInstance().settingsStore.getAccessKey();
			accessKey = !StringUtils.isEmpty(accessKey)?"/"+accessKey:"";
			String url = String.format("http://api.player.example/api/Plugin/%s%s",AppContext.openUdid,accessKey);
			
	        ApiClient apiClient = new ApiClient();
	        byte[] buff = apiClient.request(url, new GamePluginNextPageParams(this));
			if (buff == null)
				return false;
			pluginJson = FileUtils.parseJson(buff, GamePluginJson.class);
			if (pluginJson == null)
				return false;
			plugins.addAll(pluginJson.list);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Advanced only after a successful append, so a failed call requests the same page again.
		pageIndex++;
		return true;
	}
	/**
	 * 是否还有更多的分页
	 */
	public boolean hasMorePages() {
		// pagecount is a count and pageIndex zero-based: with 3 pages, more remain while pageIndex
		// is 0 or 1.
		return pluginJson != null && pageIndex < pluginJson.pagecount - 1;
	}
}
