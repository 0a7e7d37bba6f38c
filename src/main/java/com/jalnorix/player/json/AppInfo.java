/*
 * Plain holder for an installed app: package name, label, version, icon Drawable and a matched
 * GameInfo, each read and written through a getter and setter with no other logic.
 */
package com.jalnorix.player.json;

import android.graphics.drawable.Drawable;

/**
 * An app installed on the device, with the catalogue game it matches (set by
 * GameRepository.matchInstalledApps).
 */
public class AppInfo {

	private String packageName;
	private String appName;
	private String appVersion;
	private Drawable drawable;
	/**
	 * Stays null until a game has been matched to the app.
	 */
	private GameInfo gameInfo;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}
}
