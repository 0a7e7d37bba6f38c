/*
 * Subclasses TypeToken so that Gson can read the generic ArrayList<AppUseInfo> type and turn JSON
 * arrays into AppUseInfo elements.
 */
package com.jalnorix.player;

import com.google.gson.reflect.TypeToken;
import com.jalnorix.player.json.AppUseInfo;

import java.util.ArrayList;

/**
 * app使用情况数据集合类型
 */
class AppUseInfoListType extends TypeToken<ArrayList<AppUseInfo>> {
	final AppUseManager host;

	AppUseInfoListType(AppUseManager host) {
		this.host = host;
	}
}
