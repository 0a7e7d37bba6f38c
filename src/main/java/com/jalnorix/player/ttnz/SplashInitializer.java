/*
 * Sets one static switch in SettingsStore at start-up and does nothing else; nothing here ever
 * turns it off.
 */
package com.jalnorix.player.ttnz;

import com.jalnorix.player.SettingsStore;

/**
 * Start-up settings of the edition this launcher belongs to.
 */
public class SplashInitializer {

	/**
	 * Turns on the edition switch: the template side menus, the app name as home title, and the
	 * launch and community rows of the home page.
	 */
	public static void initialize() {
		SettingsStore.templateEdition = true;
	}
}
