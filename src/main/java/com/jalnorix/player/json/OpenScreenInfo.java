package com.jalnorix.player.json;

/**
 * The start screen settings of the games answer (nothing reads them yet).
 */
public class OpenScreenInfo {
}
