package com.jalnorix.player.search;

import static com.jalnorix.player.search.SearchScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;

import com.jalnorix.player.BaseArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: Back twice within 1.5 s leaves a screen that asks for it; no screen of the app does yet. */
@RunWith(RobolectricTestRunner.class)
public class SearchDoubleBackTest {

	/** A screen that asks for the double Back, as initActivity(…, true) offers. */
	public static class ExitingActivity extends BaseArticleActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			initActivity(savedInstanceState, true);
		}
	}

	@Test
	public void secondBackWithinTheWindowLeaves() throws Exception {
		ExitingActivity screen = Robolectric.buildActivity(ExitingActivity.class).setup().get();
		screen.onBackPressed();
		assertEquals("再按一次退出程序", toast());
		assertFalse(screen.isFinishing());
		// after the window the next Back only warns again
		SystemClock.sleep(1600);
		Thread.sleep(300);
		ShadowToast.reset();
		screen.onBackPressed();
		assertEquals("再按一次退出程序", toast());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
