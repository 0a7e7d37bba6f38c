package com.jalnorix.player.center;

import java.util.HashMap;

class BindRedirectParamsMap extends HashMap<String, Object> {
    final BindAccountTask activity;

    BindRedirectParamsMap(BindAccountTask activity) {
        this.activity = activity;
    }
}
