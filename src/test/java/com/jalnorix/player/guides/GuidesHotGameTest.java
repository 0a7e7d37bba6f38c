/*
 * Opens the hot game cards from the zones grid and works each card's three buttons: the game's
 * zone, the game's download and its helper. The helper button depends on install state, so one
 * helper is installed before the cards open and the other is left missing. Downloads are finished
 * with downloaded, and the installer intent is then read with next(cards).
 */
package com.jalnorix.player.guides;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.guides.GuidesScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.HotGameActivity;
import com.jalnorix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hot game cards, opened from the zones grid of the guide tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuidesHotGameTest {

	@Test
	public void hotGameCardsOpenDownloadAndLaunchTheirGames() throws Exception {
		Activity home = launchHome();
		// The helper is installed before the cards are built, so the first card offers to launch
		// it.
		install("com.samplegames.bladelegend.helper");
		tap((GridView) guidePage(home, 2).findViewById(R.id.gonglue_gridView), 0);
		Activity cards = open(home);

		// one card per hot game with a zone image, the tapped one shown with its picture
		ViewGroup pager = (ViewGroup) cards.findViewById(R.id.games_scrolllayout);
		assertEquals(3, pager.getChildCount());
		View card = pager.getChildAt(0);
		// Opened at index 0, the pager sits at its start.
		assertEquals(0, pager.getScrollX());
		assertEquals("剑影传说", text(card, R.id.itemTitle));
		// The picture loads in the background, and the load view is hidden once it shows.
		waitUntil(() -> card.findViewById(R.id.itemImage).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, card.findViewById(R.id.loadview).getVisibility());

		// its game's zone, the game's download (offered to the installer), its installed helper launched
		card.findViewById(R.id.itemButton1).performClick();
		Activity zone = open(cards);
		assertEquals("剑影传说", AppContext.getInstance().currentGame.name);
		assertEquals("剑影传说专区", text(zone, R.id.headview_title));
		assertEquals("职业攻略 副本攻略", text(zone, R.id.zone_txt_tip01) + " " + text(zone, R.id.zone_txt_tip02));
		assertEquals(View.GONE, zone.findViewById(R.id.zone_layout_tag03).getVisibility());
		// The zone's channel loads are allowed to finish before the card's other buttons are used.
		waitForTasks();
		card.findViewById(R.id.itemButton2).performClick();
		downloaded("http://dl.gamebox.example/apk/com.samplegames.bladelegend.apk");
		assertEquals("application/vnd.android.package-archive", next(cards).getType());
		// The launch button and its text show because the helper installed earlier was found.
		assertEquals(View.VISIBLE, card.findViewById(R.id.itemButton3).getVisibility());
		assertEquals("启动助手", text(card, R.id.itemButton3_text));
		card.findViewById(R.id.itemButton3).performClick();
		assertEquals("com.samplegames.bladelegend.helper", next(cards).getComponent().getPackageName());

		// a helper that is not installed is downloaded
		View other = pager.getChildAt(1);
		assertEquals("星际农场", text(other, R.id.itemTitle));
		other.findViewById(R.id.itemButton3).performClick();
		downloaded("http://dl.gamebox.example/apk/com.samplegames.starfarm.helper.apk");
		assertEquals("application/vnd.android.package-archive", next(cards).getType());
	}

	@Test
	public void cardsOpenedAtAPlaceBeyondTheHotGamesShowThemAll() throws Exception {
		launchHome();
		// Position 3 is past the last of the three cards, yet all three still show.
		Activity cards = start(new Intent(RuntimeEnvironment.getApplication(), HotGameActivity.class).putExtra("type", 2).putExtra("position", 3));
		assertEquals(3, ((ViewGroup) cards.findViewById(R.id.games_scrolllayout)).getChildCount());
	}
}
