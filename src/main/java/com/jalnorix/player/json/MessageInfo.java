package com.jalnorix.player.json;

/**
 * A chat message, and the chat server's answer (ResponseCode 0 ok). ContentType 0 is text.
 * SendState: 0 new, 1 sent, 2 failed.
 */
public class MessageInfo {

	public int ID;
	public int RoomID;
	public int Sender;
	public String Avatar;
	public int MessageType;
	public String Title;
	public int ContentType;
	public String Text;
	public String FileName;
	public String FileSrc;
	public String CdnFileSrc;
	public long SoundLength;
	public byte SendState;
	public int ResponseCode;
	public String ResponseMsg;
}
