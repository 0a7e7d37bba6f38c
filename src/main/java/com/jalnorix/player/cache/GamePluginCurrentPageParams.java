/*
 * Request parameters for the plugin page the cache points at, copied from its filter, group,
 * category, page index and size when constructed.
 */
package com.jalnorix.player.cache;

import com.jalnorix.player.AppContext;

import java.util.HashMap;

class GamePluginCurrentPageParams extends HashMap<String, Object> {
	final GamePluginCache cache;
	GamePluginCurrentPageParams(GamePluginCache cache){
		this.cache=cache;
		this.put("filter", cache.filter);
		this.put("g", cache.gameGroup);
		this.put("cat", cache.category);
		this.put("channel", AppContext.umengChannel);
		this.put("page", cache.pageIndex);
		this.put("pagesize", cache.pageSize);
	}
	
}
