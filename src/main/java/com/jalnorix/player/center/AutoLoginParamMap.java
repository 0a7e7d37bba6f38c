/*
 * A HashMap of broadcast parameters that also keeps a reference to the AutoLoginTask it was built
 * for.
 */
package com.jalnorix.player.center;

import java.util.HashMap;

class AutoLoginParamMap extends HashMap<String,Object> {
    final AutoLoginTask task;

    AutoLoginParamMap(AutoLoginTask autoLoginTask) {
        super();
        task = autoLoginTask;
    }
}
