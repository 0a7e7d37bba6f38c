/*
 * String-keyed map of redirect broadcast parameters that also keeps a reference to the bind task
 * that filled it.
 */
package com.jalnorix.player.center;

import java.util.HashMap;

class BindRedirectParamsMap extends HashMap<String, Object> {
    final BindAccountTask task;

    BindRedirectParamsMap(BindAccountTask task) {
        this.task = task;
    }
}
