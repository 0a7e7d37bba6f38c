package com.jalnorix.player.json;

import java.util.List;

/**
 * The games catalogue answer. A list missing from the JSON stays null, and GameRepository then
 * keeps its previous contents.
 */
public class GamesJson {

	public GameInfo game;
	public List<GameInfo> games;
	public List<BannerInfo> sliders;
	public List<BannerInfo> guide_sliders;
	public List<HotActivityInfo> hot_activities;
	public List<HotZoneInfo> hot_guides;
	public List<HotArchiveInfo> hot_archives;
	public List<HotArchiveInfo> new_archives;
	public List<HotPluginInfo> hot_tools;
	public List<HotPluginInfo> new_tools;
	public List<HotKeyspriteInfo> hot_keysprits;
	public List<HotCracksInfo> new_cracks;
	public List<HotCracksInfo> hot_cracks;
	public OpenScreenInfo open_screen;
}
