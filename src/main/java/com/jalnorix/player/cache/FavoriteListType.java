/*
 * Gson type token for a list of favorites, so the JSON loader keeps the element type.
 */
package com.jalnorix.player.cache;

import com.google.gson.reflect.TypeToken;
import com.jalnorix.player.json.FavoriteInfo;

import java.util.ArrayList;

class FavoriteListType extends
		TypeToken<ArrayList<FavoriteInfo>> {
	final FavoriteCache cache;

	FavoriteListType(FavoriteCache cache) {
		this.cache = cache;
	}
}
