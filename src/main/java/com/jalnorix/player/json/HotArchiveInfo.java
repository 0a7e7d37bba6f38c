package com.jalnorix.player.json;

/**
 * A hot or new archive; it has a hot plugin's fields.
 */
public class HotArchiveInfo extends HotPluginInfo {
}
