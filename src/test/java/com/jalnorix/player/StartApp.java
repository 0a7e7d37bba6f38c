package com.jalnorix.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

	/**
	 * As Android starts the app: the launcher intent's activity, then the one it starts; the
	 * stub server is up and the catalogue's games installed. Returns once the first load ended.
	 */
	static <T extends Activity> T launch() throws Exception {
		TestServer.startWithGames(RuntimeEnvironment.getApplication());
		return open();
	}

	/** launch() without starting the server or installing the games. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity start = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		Activity shown = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		waitForLoad();
		return (T) shown;
	}

	/** Runs the main looper until the first load has ended (at most 10 s). */
	static void waitForLoad() throws InterruptedException {
		for (int i = 0; i < 100 && AppContext.initialized; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a view shows, joined by " | ". */
	static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup && !(view instanceof ListView))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String t = texts(((ViewGroup) view).getChildAt(i));
				if (t.length() > 0)
					out.append(out.length() > 0 ? " | " : "").append(t);
			}
		return out.toString();
	}

	@Test
	public void start() throws Exception {
		Activity shown = launch();
		// Gives the image loader time to bring the pictures.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Showing: " + shown.getClass().getName() + " \"" + ((TextView) shown.findViewById(R.id.home_headtitle)).getText() + "\"");
		System.out.println("Tabs: " + ((TextView) shown.findViewById(R.id.home_headtitle1)).getText() + " | " + ((TextView) shown.findViewById(R.id.home_headtitle2)).getText());
		for (int id : new int[] { R.id.games_listview, R.id.homepage_listview1, R.id.homepage_listview2, R.id.homepage_listview3, R.id.homepage_listview4 }) {
			ListView list = (ListView) shown.findViewById(id);
			Adapter adapter = list.getAdapter();
			System.out.println(shown.getResources().getResourceEntryName(id) + ": " + (list.isShown() || id == R.id.games_listview && list.getVisibility() == View.VISIBLE ? "" : "(hidden) ") + (adapter.getCount() - ((ListView) list).getHeaderViewsCount() - list.getFooterViewsCount()) + " rows");
			for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++)
				System.out.println("  " + texts(adapter.getView(i, null, list)));
		}
		View screen = shown.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("start.png", "target/start/home.png")).getAbsoluteFile();
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png);
	}
}
