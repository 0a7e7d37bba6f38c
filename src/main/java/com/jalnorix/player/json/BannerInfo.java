/*
 * Public string fields only: the title, image and link of one banner.
 */
package com.jalnorix.player.json;

/**
 * A banner of the home and guide carousels: its image, title and link.
 */
public class BannerInfo {

	public String title;
	public String img;
	public String url;
}
