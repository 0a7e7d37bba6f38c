package com.jalnorix.player.json;

/**
 * A hot or new crack; it has a hot plugin's fields.
 */
public class HotCracksInfo extends HotPluginInfo {
}
