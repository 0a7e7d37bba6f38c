/*
 * Pairs a tool type code with its icon, taken from the owner's table at index type minus one.
 */
package com.jalnorix.player.adapter;

class GameToolItem {
	int type;
	int iconRes;
	final GameToolAdapter owner;
	GameToolItem(GameToolAdapter owner, int type) {
		this.owner = owner;
		this.type = type;
		this.iconRes = owner.gameToolIcons[type-1];
	}
}
