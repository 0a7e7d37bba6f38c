package com.jalnorix.player;

import com.a.a.c.a;
import com.jalnorix.player.json.AppUseInfo;

import java.util.ArrayList;

/**
 * app使用情况数据集合类型
 */
class AppUseInfoListType extends a<ArrayList<AppUseInfo>> {
	final AppUseManager host;

	AppUseInfoListType(AppUseManager host) {
		this.host = host;
	}
}
