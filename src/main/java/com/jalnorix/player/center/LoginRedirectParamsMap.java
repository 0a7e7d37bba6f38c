package com.jalnorix.player.center;

import java.util.HashMap;

class LoginRedirectParamsMap extends HashMap<String, Object> {
    final LoginTask activity;

    LoginRedirectParamsMap(LoginTask activity) {
        this.activity = activity;
    }
}
