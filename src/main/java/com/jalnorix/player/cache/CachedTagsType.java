/*
 * Gson type token for ArrayList<String>, used to read the cached tag file.
 */
package com.jalnorix.player.cache;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CachedTagsType extends TypeToken<ArrayList<String>> {
    CachedTagsType() {
    }
}
