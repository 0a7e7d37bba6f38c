/*
 * Keeps a paged list of guide articles decoded from a channel JSON answer. The constructor
 * restores the saved first page from a file in the app's files directory. refresh downloads page
 * 1, overwrites that file and replaces the list, and loadNextPage appends the next page. Every
 * successful parse replaces channelJson, whose pages field hasMore compares with page.
 */
package com.jalnorix.player.cache;

import android.content.Context;

import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.json.ChannelJson;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.network.FileDownloader;

import java.util.ArrayList;
import java.util.Date;

public class ArticleRepository {
	// 攻略列表json
	private ChannelJson channelJson;
	
	// 攻略列表
	protected ArrayList<ArticleInfo> articles = new ArrayList<ArticleInfo>();
	/**
	 * Number of the last page held in articles; refresh sets it to 1 and each successful
	 * loadNextPage adds one.
	 */
	protected int page = 1;
		
	// 攻略数据文件名
	private String articlesFileName = "gonglue_news.xml";
	// 攻略数据文件路径
	private String articlesFilePath = "";
	
	/**
	 * Set by refresh to how many downloaded posts have an id not found in the previous list.
	 */
	public int newCount;
	
	private Date lastUpdated = new Date();

	public ArticleRepository(Context context) {

		articlesFilePath = context.getFilesDir().getAbsolutePath() + "/" + articlesFileName;
		loadFromFile();
	}
	
	public int getCount() {
		return (articles == null ? 0 : articles.size());
	}
	
	public ArticleInfo getArticle(int position) {
		if (articles == null || position >= articles.size()) return null;
		return articles.get(position);
	}
	
	public boolean loadFromFile() {
		if ("" == articlesFilePath) return false;
		
		channelJson = FileUtils.loadJson(articlesFilePath, ChannelJson.class);
		if (channelJson == null) return false;
		
		articles.clear();
		articles.addAll(channelJson.posts);
		
		lastUpdated = new Date();
		
		return true;
	}
	
	public boolean loadNextPage() {
		String url = String.format("http://portal.gamebox.example/api/guideapp/strategy/?pages=%d", page + 1);
		
		byte[] data = null;
		try {
			data = new FileDownloader(url).download();
			if (data == null) return false;
			channelJson = FileUtils.parseJson(data, ChannelJson.class);
			if (channelJson == null) return false;
			articles.addAll(channelJson.posts);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		// Advanced only after the page was parsed and appended, so a failed download retries the
		// same page number.
		page += 1;
		return true;
	}
	
	public boolean refresh() {
		String url = String.format("http://portal.gamebox.example/api/guideapp/strategy/?pages=%d", 1);
		
		byte[] data = null;
		try {
			data = new FileDownloader(url).download();
			if (data == null) return false;
			channelJson = FileUtils.parseJson(data, ChannelJson.class);
			if (channelJson == null) return false;
			
			// Only page 1 is saved, so a restart restores the first page with page back at 1.
			FileUtils.saveToFile(data, articlesFilePath);
			
			newCount = 0;
			// Example: held ids 1, 2, 3 and downloaded ids 2, 3, 4, 5 give newCount 2. This count
			// has to run before the old list is cleared.
			for (ArticleInfo info : channelJson.posts) {
				boolean has = false;
				for (ArticleInfo originInfo : articles) {
					if (info.id == originInfo.id) 
						has = true;
				}
				if (!has) newCount++;
			}
			
			articles.clear();
			articles.addAll(channelJson.posts);
			page = 1;
			lastUpdated = new Date();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	public boolean hasMore() {
		if (channelJson != null && page < channelJson.pages){
			return true;
		}
		return false;
	}
}
