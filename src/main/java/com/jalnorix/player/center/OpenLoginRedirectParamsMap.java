/*
 * Behaves as an ordinary HashMap; the task is set at construction and cannot change.
 */
package com.jalnorix.player.center;

import java.util.HashMap;

/**
 * HashMap of redirect action parameters. It holds the task but never reads it.
 */
class OpenLoginRedirectParamsMap  extends HashMap<String, Object>
{
    final OpenLoginTask task;
    OpenLoginRedirectParamsMap(OpenLoginTask openLoginTask)
    {
        super();
        task = openLoginTask;
    }
}
