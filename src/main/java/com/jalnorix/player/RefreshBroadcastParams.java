/*
 * Parameter map for the home game list refresh broadcast, preset with its action string and
 * holding its handler.
 */
package com.jalnorix.player;

import java.util.HashMap;

//首页游戏列表刷新广播的参数
class RefreshBroadcastParams extends HashMap<String, Object>{

    final HomeGameListRefreshHandler owner;

    RefreshBroadcastParams(HomeGameListRefreshHandler owner) {
        this.owner = owner;
        put("action", "com.liux.app.action.HomeGameListView_Refresh");
    }
}
