/*
 * Runs the app once from its launcher and reports the home screen, both as text and as an image;
 * nothing is asserted. The class-level server start precedes the app, then Screens.launchHome
 * installs the games and opens home. A real-time wait lets pictures arrive, each home list is
 * dumped row by row through Screens.rowCount, row and texts, and the decor view is drawn into a
 * bitmap written as a PNG.
 */
package com.jalnorix.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README, "Start"): `mvn -B test -Dtest=StartApp [-Dstart.png=FILE]`. It starts
 * the app from the launcher intent with the stub server up and the catalogue's games installed,
 * waits for the home lists, prints what the screen shows and saves it as a PNG. Its name matches
 * none of surefire's test patterns, so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	/** Up before the app starts, so its first requests (the chat rooms) reach it too. */
	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void start() throws Exception {
		Activity shown = Screens.launchHome();
		// Gives the image loader time to bring the pictures.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Showing: " + shown.getClass().getName() + " \"" + ((TextView) shown.findViewById(R.id.home_headtitle)).getText() + "\"");
		System.out.println("Tabs: " + ((TextView) shown.findViewById(R.id.home_headtitle1)).getText() + " | " + ((TextView) shown.findViewById(R.id.home_headtitle2)).getText());
		for (int id : new int[] { R.id.games_listview, R.id.homepage_listview1, R.id.homepage_listview2, R.id.homepage_listview3, R.id.homepage_listview4 }) {
			ListView list = (ListView) shown.findViewById(id);
			// games_listview counts as shown when its own visibility is VISIBLE, even if isShown()
			// is false because an ancestor is hidden; the other lists must be really shown. A line
			// reads, for example, "homepage_listview2: (hidden) 5 rows".
			System.out.println(shown.getResources().getResourceEntryName(id) + ": " + (list.isShown() || id == R.id.games_listview && list.getVisibility() == View.VISIBLE ? "" : "(hidden) ") + Screens.rowCount(list) + " rows");
			for (int i = 0; i < Screens.rowCount(list); i++)
				System.out.println("  " + Screens.texts(Screens.row(list, i)));
		}
		View screen = shown.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; with 360x640 dp at xhdpi (density 2)
		// that is 720x1280 pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Made absolute so the printed path is complete; mkdirs creates the parent folder when it
		// is missing.
		File png = new File(System.getProperty("start.png", "target/start/home.png")).getAbsoluteFile();
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png);
	}
}
