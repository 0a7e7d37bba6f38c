/*
 * Loads saved favorites from favorite.xml and derives two views: a channel list for choosing a
 * filter and the filtered favorites. loadFromFile refills favorites before buildChannelList and
 * applyFilter, since both read only that list. channelFilter holds the chosen channel ids; an
 * empty filter shows every favorite.
 */
package com.jalnorix.player.cache;

import android.content.Context;

import com.jalnorix.player.json.ChannelInfo;
import com.jalnorix.player.json.FavoriteInfo;
import com.jalnorix.player.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteCache {
	private String fileName = "favorite.xml";
	private String filePath = "";
	private List<FavoriteInfo> favorites = new ArrayList<FavoriteInfo>();
	private List<FavoriteInfo> filtered = new ArrayList<FavoriteInfo>();
	private List<ChannelInfo> channels = new ArrayList<ChannelInfo>();
	/**
	 * Keyed by the channel id as a string; used to skip channels already added.
	 */
	private HashMap<String, String> channelNames = new HashMap<String, String>();

	private boolean loaded = false;
	
	private List<Integer> channelFilter = new ArrayList<Integer>();

	public FavoriteCache(Context context) {
		filePath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
		loadFromFile();
	}

	public void buildChannelList() {
		channelNames.clear();
		channels.clear();
		
		// The entry with id 0 heads the list.
		ChannelInfo channel = new ChannelInfo();
		channel.id = 0;
		channel.name = "全部";
		channels.add(channel);
		
		for (FavoriteInfo favorite : favorites) {
			String key = "" + favorite.channelId;
			// The first favorite per channel id supplies the name; e.g. favorites in channels 3,
			// 5, 3 give channels [0, 3, 5].
			if (!channelNames.containsKey(key)) {
				ChannelInfo append = new ChannelInfo();
				append.id = favorite.channelId;
				append.name = favorite.channelName;
				channels.add(append);

				channelNames.put(key, favorite.channelName);
			}

		}
	}

	public void applyFilter() {
		filtered.clear();
		if (channelFilter.size() == 0) {
			filtered.addAll(favorites);
		} else {
			for (FavoriteInfo favorite : favorites) {
				// A favorite is added once per matching filter entry, so a duplicate id in
				// channelFilter adds it twice.
				for(int filter : channelFilter){
					if (favorite.channelId == filter) {
						filtered.add(favorite);
					}
				}
			}
		}
	}

	public boolean loadFromFile() {
		if ("" == filePath)
			return false;
		// FavoriteListType supplies the generic list type for the parse.
		ArrayList<FavoriteInfo> list = FileUtils.loadJson(filePath, new FavoriteListType(this).getType());
		if (list == null)
			return false;
		this.favorites.clear();
		this.favorites.addAll(list);
		this.buildChannelList();
		this.applyFilter();
		return true;
	}
}
