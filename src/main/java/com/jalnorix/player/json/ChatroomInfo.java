/*
 * Public ID and Name of one room; ChatroomStore parses arrays of these.
 */
package com.jalnorix.player.json;

/**
 * A chat room.
 */
public class ChatroomInfo {

	public int ID;
	public String Name;
}
