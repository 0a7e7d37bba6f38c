/*
 * String-keyed map of redirect broadcast parameters that also keeps a reference to the login task
 * that fills it.
 */
package com.jalnorix.player.center;

import java.util.HashMap;

class LoginRedirectParamsMap extends HashMap<String, Object> {
    final LoginTask task;

    LoginRedirectParamsMap(LoginTask task) {
        this.task = task;
    }
}
