package com.jalnorix.player.json;

/**
 * A hot game zone: the game, with the picture of its row in the zone list.
 */
public class HotZoneInfo extends GameInfo {

	public String zone_list_image;
}
