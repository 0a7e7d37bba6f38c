/*
 * Gson type token for ArrayList<String>, used to parse downloaded tag lists.
 */
package com.jalnorix.player.cache;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NetworkTagsType extends TypeToken<ArrayList<String>> {
    NetworkTagsType() {
    }
}
