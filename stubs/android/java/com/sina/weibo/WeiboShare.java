/*
 * Stand-in for the Sina Weibo sharing service that the share editor's text and picture are
 * published to (its SDK is served by no package registry, and the share text and image of an
 * article are its "weibotext" and "weiboimg"): a plain stand-in that posts nothing.
 */
package com.sina.weibo;

public class WeiboShare {

	/** The real service posts the text with the picture at imagePath (may be null); this one does not. */
	public static void share(String text, String imagePath) {
	}
}
