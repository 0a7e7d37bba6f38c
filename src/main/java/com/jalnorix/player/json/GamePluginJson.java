package com.jalnorix.player.json;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a game's plugin list; pagecount is the page count.
 */
public class GamePluginJson {

	public List<GamePluginInfo> list = new ArrayList<GamePluginInfo>();
	public int pagecount;
}
