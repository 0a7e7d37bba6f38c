package com.jalnorix.player.center;

import java.util.HashMap;

/**
 * HashMap of redirect action parameters. It holds the task but never reads it.
 */
class RedirectParamMap  extends HashMap<String, Object>
{
    final OpenLoginTask task;
    RedirectParamMap(OpenLoginTask openLoginTask)
    {
        super();
        task = openLoginTask;
    }
}
