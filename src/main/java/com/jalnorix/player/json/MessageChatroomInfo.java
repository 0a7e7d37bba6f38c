package com.jalnorix.player.json;

import java.util.List;

/**
 * The chat server's answer with a page of a room's messages.
 */
public class MessageChatroomInfo extends MessageInfo {

	public List<MessageInfo> Data;
}
