package com.jalnorix.player.center;

import java.util.HashMap;

class RedirectParamsMap extends HashMap<String, Object> {
    final LoginRedirectClickListener activity;

    RedirectParamsMap(LoginRedirectClickListener activity) {
        this.activity = activity;
    }
}
