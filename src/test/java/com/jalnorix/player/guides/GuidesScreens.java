/*
 * Helpers shared by the guide tests: reaching the guide tab's pages and completing an article's
 * page load. Also holds the server's post and channel URL prefixes, to which the tests append ids.
 */
package com.jalnorix.player.guides;

import static com.jalnorix.player.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnorix.player.R;

/** What the guide tests share: the guide tab's pages, background tasks, the article page. */
final class GuidesScreens {

	static final String POST = "http://www.gamesite.example/api/g/post/?n=";
	static final String CHANNEL = "http://portal.gamebox.example/api/guideapp/channel/?id=";

	/** The guide tab of the home screen (left menu), its page i (0 my, 1 hot, 2 zones) shown by its title. */
	static ViewGroup guidePage(Activity home, int i) {
		home.findViewById(R.id.sml_item_gonglue).performClick();
		idle();
		// Child 1 of the home pager is the guide tab; child 0 is the home page.
		ViewGroup tab = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_scrolllayout)).getChildAt(1);
		// i picks the page's title view; a value outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		tab.findViewById(new int[] { R.id.gonglue_headtitle1, R.id.gonglue_headtitle2, R.id.gonglue_headtitle3 }[i]).performClick();
		idle();
		return (ViewGroup) ((ViewGroup) tab.findViewById(R.id.gonglue_scrolllayout)).getChildAt(i);
	}

	/** Waits for the page the WebView is given, then starts it as a WebView does (onPageStarted). */
	static void startPage(WebView web) throws InterruptedException {
		waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// The shadow WebView records loads without running them, so the page-started callback is
		// called by hand with the loaded base URL.
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl, null);
		waitUntil(() -> web.getVisibility() == View.VISIBLE);
	}
}
