/*
 * Holds the extras of the user-info refresh broadcast; its only entry is the action string.
 */
package com.jalnorix.player;

import java.util.HashMap;

//用户信息刷新广播的参数
class ActionExtras extends HashMap<String, Object> {

    ActionExtras(HomeUserInfoThread owner) {
        put("action", "com.liux.app.action.UserInfoView_Refresh");
    }
}
