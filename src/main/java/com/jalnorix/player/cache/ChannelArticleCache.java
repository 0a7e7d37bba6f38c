/*
 * Keeps one channel's articles in memory, seeded from a JSON file named after the channel id.
 * refresh downloads the first page, saves it over that file, counts unseen ids and resets paging.
 * loadNextPage appends the following page. channelJson is replaced by every successful parse, so
 * hasMorePages reflects the latest download.
 */
package com.jalnorix.player.cache;

import android.content.Context;

import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.json.ChannelInfo;
import com.jalnorix.player.json.ChannelJson;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.network.FileDownloader;

import java.util.ArrayList;
import java.util.Date;

public class ChannelArticleCache {
	private ChannelInfo channel;
	private ChannelJson channelJson;
	private String fileName;
	protected ArrayList<ArticleInfo> articles = new ArrayList<ArticleInfo>();
	/**
	 * Number of the last page merged into articles; starting at 1 makes the first loadNextPage ask
	 * for page 2.
	 */
	protected int page = 1;

	private String filePath = "";
	private Date lastUpdated = new Date();
	/**
	 * Set only by refresh.
	 */
	public int newCount;

	public ChannelArticleCache(Context context, ChannelInfo channel) {
		if (channel != null) {
			this.channel = channel;
			// e.g. id 7 gives "channel_7.xml".
			this.fileName = String.format("channel_%d.xml", channel.id);
			this.filePath = context.getFilesDir().getAbsolutePath() + "/"
					+ fileName;
			loadFromFile();
		}
	}

	public ArticleInfo getArticle(int index) {
		return this.articles.get(index);
	}

	public ChannelInfo getChannel() {
		return channel;
	}

	public int getArticleCount() {
		return articles.size();
	}

	/**
	 * 加载本地缓存
	 */
	public boolean loadFromFile() {
		// Returns false when filePath kept its initial empty literal, as when the constructor got
		// a null channel.
		if ("" == filePath)
			return false;
		channelJson = FileUtils.loadJson(filePath, ChannelJson.class);
		if (channelJson == null)
			return false;
		articles.clear();
		articles.addAll(channelJson.posts);
		lastUpdated = new Date();
		return true;
	}

	/**
	 * 加载下一页文章
	 */
	public boolean loadNextPage() {
		String url = channel.url;
		// A url without '?' gets "?page=2" appended on the first call, one with '?' gets
		// "&page=2".
		if (-1 == url.indexOf("?"))
			url = String.format("%s?page=%d", url, page + 1);
		else
			url = String.format("%s&page=%d", url, page + 1);

		try {
			FileDownloader downloader = new FileDownloader(url);
			byte[] buffer = downloader.download();
			if (buffer == null)
				return false;
			channelJson = FileUtils.parseJson(buffer, ChannelJson.class);
			if (channelJson == null)
				return false;
			articles.addAll(channelJson.posts);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Advanced only after a successful append, so a failed call asks for the same page again.
		page++;
		return true;
	}

	public boolean refresh() {
		try {
			FileDownloader downloader = new FileDownloader(channel.url);
			byte[] buffer = downloader.download();
			if (buffer == null)
				return false;

			channelJson = FileUtils.parseJson(buffer, ChannelJson.class);
			if (channelJson == null) {
				return false;
			}
			// Saved before merging, so the file holds the latest first page that parsed.
			FileUtils.saveToFile(buffer, this.filePath);
			newCount = 0;
			// Ids are compared before articles is cleared; e.g. local ids {1,2} and downloaded
			// {2,3,4} give newCount 2.
			for (ArticleInfo article : channelJson.posts) {
				boolean exist = false;
				for (ArticleInfo localArticle : articles) {
					if (article.id == localArticle.id)
						exist = true;
				}
				if (!exist)
					newCount++;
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

	/**
	 * 是否还有更多的分页
	 */
	public boolean hasMorePages() {
		// False before any load or download has parsed.
		return channelJson != null && page < channelJson.pages;
	}
}
