/*
 * String-keyed map of redirect broadcast parameters that also keeps a reference to the skip-login
 * click listener that fills it.
 */
package com.jalnorix.player.center;

import java.util.HashMap;

class RedirectParamsMap extends HashMap<String, Object> {
    final LoginRedirectClickListener listener;

    RedirectParamsMap(LoginRedirectClickListener listener) {
        this.listener = listener;
    }
}
