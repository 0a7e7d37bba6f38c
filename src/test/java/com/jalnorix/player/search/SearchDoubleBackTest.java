/*
 * Checks the double-Back exit on a minimal activity that passes true to initActivity. The first
 * Back shows a warning toast and leaves the screen open, the window is then let lapse, and after
 * that only a second Back soon after a first one finishes the screen.
 */
package com.jalnorix.player.search;

import static com.jalnorix.player.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.jalnorix.player.BaseArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 5: Back twice within 1.5 s leaves a screen that asks for it; no screen of the app does yet. */
@RunWith(RobolectricTestRunner.class)
public class SearchDoubleBackTest {

	/** A screen that asks for the double Back, as initActivity(…, true) offers. */
	public static class ExitingActivity extends BaseArticleActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The true flag is what turns the double-Back behaviour on for this screen.
			initActivity(savedInstanceState, true);
		}
	}

	@Test
	public void secondBackWithinTheWindowLeaves() throws Exception {
		ExitingActivity screen = Robolectric.buildActivity(ExitingActivity.class).setup().get();
		screen.onBackPressed();
		assertEquals("再按一次退出程序", toast());
		assertFalse(screen.isFinishing());
		// after the window (the helper's own thread clears it) the next Back only warns again
		SystemClock.sleep(1600);
		// Only live threads named doTask are idled, so work queued on that thread runs before the
		// next Back is pressed.
		for (Looper looper : ShadowLooper.getAllLoopers())
			if (looper.getThread().getName().equals("doTask") && looper.getThread().isAlive())
				shadowOf(looper).idle();
		// Clearing the recorded toasts makes the next check see a new toast instead of the first
		// one.
		ShadowToast.reset();
		screen.onBackPressed();
		assertEquals("再按一次退出程序", toast());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
