package com.jalnorix.player.json;

/**
 * A hot key script of the games answer (nothing reads its fields yet).
 */
public class HotKeyspriteInfo {
}
