package com.jalnorix.player.json;

/**
 * A hot key script of the games answer. It has a hot plugin's fields and, like the key scripts
 * found by search, shows and opens as a plugin.
 */
public class HotKeyspriteInfo extends HotPluginInfo {
}
