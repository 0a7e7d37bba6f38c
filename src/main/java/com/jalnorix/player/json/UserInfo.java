package com.jalnorix.player.json;

/**
 * The logged-in account (Gson-parsed from the account server; field names are its JSON keys).
 * AccessKey is empty when nobody is logged in.
 */
public class UserInfo {

	public int UserId;
	public String Nickname;
	public int Gold;
	public String AccessKey;
	public Profile Profile = new Profile();

	/** Gender: 1 male, 2 female. */
	public static class Profile {
		public String Nickname;
		public String Avatar;
		public String Email;
		public String Phone;
		public int Gender;
		public int Level;
		public String Point;
		public boolean HasCheckin;
		public int UnreadCount;
		public String MessageUrl;
	}

	/** The answer of an account call. ResultCode: 0 ok. */
	public static class Message {
		public int ResultCode;
		public String ResultDescripts;
		public boolean ProfileRequested;
	}
}
