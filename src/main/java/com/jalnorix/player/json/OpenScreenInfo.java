package com.jalnorix.player.json;

/**
 * The start screen of the games answer: its image, title and link (shown by the exit panel).
 */
public class OpenScreenInfo {

	public String title;
	public String img;
	public String url;
}
