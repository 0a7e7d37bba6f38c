/*
 * Same request parameters as the current-page map except page, which asks for the one after
 * pageIndex, e.g. index 0 requests page 1.
 */
package com.jalnorix.player.cache;

import com.jalnorix.player.AppContext;

import java.util.HashMap;

class GamePluginNextPageParams extends HashMap<String, Object> {
	final GamePluginCache cache;
	
	GamePluginNextPageParams(GamePluginCache cache){
		this.cache=cache;
		this.put("filter", cache.filter);
		this.put("g", cache.gameGroup);
		this.put("cat", cache.category);
		this.put("channel", AppContext.umengChannel);
		this.put("page", cache.pageIndex+1);
		this.put("pagesize", cache.pageSize);
	}
}
