package com.jalnorix.player.json;

/**
 * The chat server's answer to a file upload.
 */
public class MessageFileInfo {

	public MessageInfo Data;
}
